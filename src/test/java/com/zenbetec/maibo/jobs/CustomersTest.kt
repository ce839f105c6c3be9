/*
 * Drives the seat-customer screens against the test backend: each test goes from the manager page
 * to the first seat's detail through seatA, acts on AddServiceActivity, then checks both the
 * backend's stored customers and the list shown once backTo returns to the detail. The add test
 * expects a validation toast before its save goes through. The edit and delete test uses row
 * indices, so it relies on the seat listing Alpha before Beta.
 */
package com.zenbetec.maibo.jobs

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.ui.activity.AddServiceActivity
import com.zenbetec.maibo.ui.activity.ManagerActivity
import com.zenbetec.maibo.ui.activity.SeatDetailActivity
import com.zenbetec.maibo.ui.activity.SeatManagerActivity
import kotlinx.android.synthetic.main.activity_add_service.*
import kotlinx.android.synthetic.main.activity_manager.ll_seat
import kotlinx.android.synthetic.main.activity_seat_detail.rv_seat_detail
import kotlinx.android.synthetic.main.activity_seat_manager.rv_seat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CustomersTest : AppTest() {
    @Test
    fun addedCustomerNeedsAPasswordAndJoinsTheSeat() {
        val detail = seatA()
        detail.findViewById<View>(R.id.tv_add_service).performClick()
        val add = open(detail, AddServiceActivity::class.java)
        // The code field is filled after the form opens, so the other fields are set only once the
        // code is there.
        waitUntil("code prefilled") { add.et_service_code.text.toString() == "zb2001" }
        add.et_service_name.setText("Customer Delta")
        add.et_login_account.setText("12345")
        add.et_mark_message.setText("night shift")
        // With "12345" in the account field the save is refused with the please-input-password
        // toast, and "abc123" is then accepted.
        add.tv_add_service.performClick()
        assertEquals(add.getString(R.string.please_input_password), toast())
        add.et_login_account.setText("abc123")
        add.tv_add_service.performClick()
        waitUntil("saved") { add.isFinishing }
        // The stored record takes the prefilled code as accountName and the login-account field as
        // password, and seatHisId is 1, the value the edited customer also keeps.
        assertEquals(listOf("Customer Delta", 1, "zb2001", "abc123", "night shift"),
            customers().last().let { c -> listOf("cusName", "seatHisId", "accountName", "password", "cusRemark").map { c[it] } })
        backTo(detail, add)
        // The new customer is added after the two the seat already had, giving the order Alpha,
        // Beta, Delta.
        waitUntil("listed") { names(detail) == listOf("Customer Alpha", "Customer Beta", "Customer Delta") }
    }

    @Test
    fun editedCustomerKeepsItsPasswordAndADeletedOneLeavesTheSeat() {
        val detail = seatA()
        // Row 0 is Customer Alpha, and the form fills after it opens, so its fields are read only
        // once the name appears.
        var edit = openRow(detail, 0)
        waitUntil("prefilled") { edit.et_service_name.text.toString() == "Customer Alpha" }
        assertEquals(listOf("kf1001", "VIP"), listOf(edit.et_service_code, edit.et_mark_message).map { it.text.toString() })
        edit.et_mark_message.setText("VVIP")
        edit.tv_protect.performClick()
        waitUntil("saved") { edit.isFinishing }
        // Saving through tv_protect changes only the remark, while the stored password and
        // seatHisId stay as they were.
        assertEquals(listOf("VVIP", "123456", 1), customers()[0].let { listOf(it["cusRemark"], it["password"], it["seatHisId"]) })
        backTo(detail, edit)
        // Only the end of the row's remark text is compared, so any text in front of the remark is
        // not checked.
        waitUntil("remark shown") { rows(detail.rv_seat_detail)[0].findViewById<TextView>(R.id.tv_mark_message).text.endsWith("VVIP") }
        edit = openRow(detail, 1)
        edit.tv_delete.performClick()
        confirmPopup()
        waitUntil("deleted") { edit.isFinishing }
        // Deleting row 1 removes that record from the store, while the records with cusId 1 and 3
        // remain.
        assertEquals(listOf(1, 3), customers().map { it["cusId"] })
        backTo(detail, edit)
        waitUntil("gone") { names(detail) == listOf("Customer Alpha") }
    }

    /** Manager → seats → the first seat's detail, its customers shown. */
    private fun seatA(): SeatDetailActivity {
        signIn()
        val manager = start(ManagerActivity::class.java).get()
        manager.ll_seat.performClick()
        val seats = open(manager, SeatManagerActivity::class.java)
        // Both seats must be listed before row 0 is clicked, so the click cannot land on an empty
        // list.
        waitUntil("seats") { rows(seats.rv_seat).size == 2 }
        rows(seats.rv_seat)[0].performClick()
        val detail = open(seats, SeatDetailActivity::class.java)
        // Callers rely on the seat starting with exactly two customers.
        waitUntil("customers") { names(detail).size == 2 }
        return detail
    }

    /**
     * The row's tv_edit view is clicked, not the row itself, to open the form for that customer.
     */
    private fun openRow(detail: SeatDetailActivity, i: Int): AddServiceActivity {
        rows(detail.rv_seat_detail)[i].findViewById<View>(R.id.tv_edit).performClick()
        return open(detail, AddServiceActivity::class.java)
    }

    /**
     * mapNotNull drops rows that have no tv_name view, so only customer rows are counted.
     */
    private fun names(detail: SeatDetailActivity) =
        rows(detail.rv_seat_detail).mapNotNull { it.findViewById<TextView>(R.id.tv_name)?.text?.toString() }

    /**
     * The stored elements are untyped, and each is cast to JSONObject so its fields can be read by
     * key.
     */
    private fun customers() = stored("customers")
        .map { it as JSONObject }
}
