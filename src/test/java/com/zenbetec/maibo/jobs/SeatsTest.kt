/*
 * Covers the seat screens reached from the manager menu. These are the list, adding a seat with a
 * parking lot picked in a popup, a seat's detail with its customers, editing from that detail, and
 * deleting. Each test checks what was sent by reading the seat list stored("seats") returns once
 * the editor is finishing. It then goes back with backTo and waits for the list or detail to show
 * the change. The tests expect two seats, Seat A and Seat B, and two parking lots at the start.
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
import com.zenbetec.maibo.ui.activity.AddSeatActivity
import com.zenbetec.maibo.ui.activity.ManagerActivity
import com.zenbetec.maibo.ui.activity.SeatDetailActivity
import com.zenbetec.maibo.ui.activity.SeatManagerActivity
import com.zenbetec.maibo.view.ListParkShowPopwindow
import kotlinx.android.synthetic.main.activity_add_seat.et_seat_name
import kotlinx.android.synthetic.main.activity_add_seat.tv_add_role
import kotlinx.android.synthetic.main.activity_add_seat.tv_car_park
import kotlinx.android.synthetic.main.activity_manager.ll_seat
import kotlinx.android.synthetic.main.activity_seat_detail.rl_service
import kotlinx.android.synthetic.main.activity_seat_detail.rv_seat_detail
import kotlinx.android.synthetic.main.activity_seat_detail.tv_delete
import kotlinx.android.synthetic.main.activity_seat_detail.tv_service
import kotlinx.android.synthetic.main.activity_seat_manager.rv_seat
import kotlinx.android.synthetic.main.activity_seat_manager.tv_add_seart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SeatsTest : AppTest() {
    @Test
    fun addedSeatKeepsThePickedParkingAndOpensWithItsCustomers() {
        val list = seats()
        waitUntil("seats") { texts(list.rv_seat, R.id.tv_seat_name) == listOf("Seat A", "Seat B") }
        list.tv_add_seart.performClick()
        val add = open(list, AddSeatActivity::class.java)
        add.et_seat_name.setText("Seat C")
        add.tv_car_park.performClick()
        // The picker is a popup window, not an activity. It is found as the latest popup, and its
        // rows are read from rv_build inside its content view.
        waitUntil("parking picker") { shadowOf(app).latestPopupWindow is ListParkShowPopwindow }
        val lots: RecyclerView = shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rv_build)
        assertEquals(listOf("Central Plaza P1", "East Gate P2"), texts(lots, R.id.tv_company))
        // Picking row 1 shows that lot's name, while the save sends its id: East Gate P2 goes out
        // as acceptPark "2".
        rows(lots)[1].performClick()
        assertEquals("East Gate P2", add.tv_car_park.text.toString())
        add.tv_add_role.performClick()
        waitUntil("saved") { add.isFinishing }
        // A new seat is appended, so it is the last stored entry.
        assertEquals(listOf("Seat C", "2"), seatsStored().last().let { listOf(it["seatHisName"], it["acceptPark"]) })
        backTo(list, add)
        waitUntil("listed") { texts(list.rv_seat, R.id.tv_seat_name) == listOf("Seat A", "Seat B", "Seat C") }
        // Row 0 is Seat A. Its detail loads the seat's customers into rv_seat_detail and shows the
        // seat name in tv_service.
        rows(list.rv_seat)[0].performClick()
        val detail = open(list, SeatDetailActivity::class.java)
        waitUntil("customers") { texts(detail.rv_seat_detail, R.id.tv_name) == listOf("Customer Alpha", "Customer Beta") }
        assertEquals("Seat A", detail.tv_service.text.toString())
    }

    @Test
    fun seatNeedsANameButNoParking() {
        val list = seats()
        list.tv_add_seart.performClick()
        val add = open(list, AddSeatActivity::class.java)
        add.tv_add_role.performClick()
        // Without a name the save is refused with this toast and the screen stays open, so the
        // same activity takes the next try.
        assertEquals(add.getString(R.string.please_input_seat_name), toast())
        add.et_seat_name.setText("Seat D")
        add.tv_add_role.performClick()
        waitUntil("saved") { add.isFinishing }
        // no parking chosen: none is sent (not the text "null")
        assertEquals(listOf("Seat D", ""), seatsStored().last().let { listOf(it["seatHisName"], it["acceptPark"]) })
    }

    @Test
    fun seatEditedFromItsDetailKeepsItsParkingsAndCanBeDeleted() {
        val list = seats()
        waitUntil("seats") { texts(list.rv_seat, R.id.tv_seat_name).size == 2 }
        rows(list.rv_seat)[1].performClick()
        val detail = open(list, SeatDetailActivity::class.java)
        detail.rl_service.performClick()
        val edit = open(detail, AddSeatActivity::class.java)
        waitUntil("prefilled") { edit.et_seat_name.text.toString() == "Seat B" }
        // An existing seat's lots come back as names joined by commas. The save turns them back
        // into their ids, "1,2", in the same order.
        assertEquals("Central Plaza P1,East Gate P2", edit.tv_car_park.text.toString())
        edit.et_seat_name.setText("Seat B2")
        edit.tv_add_role.performClick()
        waitUntil("saved") { edit.isFinishing }
        // seatHisNumber is not on the form, yet the edit must send the stored S002 back unchanged,
        // and the entry stays at index 1.
        assertEquals(listOf("Seat B2", "1,2", "S002"), seatsStored()[1].let { listOf(it["seatHisName"], it["acceptPark"], it["seatHisNumber"]) })
        backTo(detail, edit)
        // The detail screen stays open under the editor and must show the new name once the editor
        // closes.
        waitUntil("renamed") { detail.tv_service.text.toString() == "Seat B2" }
        detail.tv_delete.performClick()
        confirmPopup()
        waitUntil("deleted") { detail.isFinishing }
        // After Seat B is deleted from its detail, only Seat A, id 1, is left.
        assertEquals(listOf(1), seatsStored().map { it["seatHisId"] })
        backTo(list, detail)
        waitUntil("gone") { texts(list.rv_seat, R.id.tv_seat_name) == listOf("Seat A") }
    }

    private fun seats(): SeatManagerActivity {
        signIn()
        val manager = start(ManagerActivity::class.java).get()
        manager.ll_seat.performClick()
        return open(manager, SeatManagerActivity::class.java)
    }

    /**
     * mapNotNull skips rows that lack the given view, so rows of another layout don't break the
     * comparison. A row whose text is empty still counts.
     */
    private fun texts(rv: RecyclerView, id: Int) = rows(rv).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    private fun seatsStored() = stored("seats")
        .map { it as JSONObject }
}
