/*
 * Drives both plate screens, each opened with the exact intent AcceptingActivity builds for its
 * edit-plate operation, and checks what they send and return. InputPlateActivity sends a manual
 * entry with plate, colour and remark for the entry-lane call 101. InputPlateOutActivity searches
 * orders for the exit-lane call 102, lets one be picked and sends a manual leave, which needs a
 * remark. Both finish with RESULT_OK and the plate in CAR_NUMBER, and the exit screen also returns
 * the order id.
 */
package com.zenbetec.maibo.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.ui.activity.AcceptingActivity
import com.zenbetec.maibo.ui.activity.InputPlateActivity
import com.zenbetec.maibo.ui.activity.InputPlateOutActivity
import kotlinx.android.synthetic.main.activity_input_plate.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Plate entry (entry lane) and plate exit (exit lane), each opened as AcceptingActivity opens it. */
class PlateTest : AppTest() {
    /** The intent AcceptingActivity builds for "edit plate" on call [id]. */
    private fun editPlateIntent(id: Int): Intent {
        // The call screen is started only to produce the intent. It waits for tv_park_name to
        // fill, which shows the call has loaded before the operations are used.
        val a = start(AcceptingActivity::class.java, Intent(app, AcceptingActivity::class.java).putExtra(BundleKeys.ID, id)).get()
        waitUntil("call") { a.findViewById<TextView>(R.id.tv_park_name).text.isNotEmpty() }
        a.findViewById<View>(R.id.tv_protect).performClick()
        val rv = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_build)
        waitUntil("operations") { rv.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is edit plate, and nextStarted yields the intent the call screen asked to
        // start.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return nextStarted(a)!!
    }

    @Test
    fun manualEntrySendsPlateColourAndRemarkAndReturnsThePlate() {
        signIn()
        val p = start(InputPlateActivity::class.java, editPlateIntent(101)).get()
        p.tv_plate.performClick()
        // An empty plate is refused with please_input_plate before anything is sent.
        assertEquals(p.getString(R.string.please_input_plate), toast())
        p.et_license.setText("粤B99999")
        p.rb_green.performClick()
        p.et_remark.setText("plate unreadable")
        p.tv_plate.performClick()
        waitUntil("entry") { p.isFinishing }
        val entry = backend.manualEntries.single()
        assertEquals("粤B99999", entry.getString("carNumber"))
        // The green radio button is sent as vehicleType 2.
        assertEquals(2, entry.getIntValue("vehicleType"))
        assertEquals("plate unreadable", entry.getString("remarks"))
        // Lane 11, camera CAM-11A and the main photo URL come from call 101's record, not from the
        // form.
        assertEquals(11, entry.getIntValue("parkingLaneId"))
        assertEquals("CAM-11A", entry.getString("serialNumber"))
        assertEquals(backend.baseUrl() + "files/call101_main.png", entry.getString("photoUrl"))
        assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        assertEquals("粤B99999", shadowOf(p).resultIntent.getStringExtra(BundleKeys.CAR_NUMBER))
    }

    @Test
    fun searchedOrderIsLeftManuallyWithARemarkAndReturned() {
        signIn()
        val p = start(InputPlateOutActivity::class.java, editPlateIntent(102)).get()
        val number = p.findViewById<TextView>(R.id.tv_car_number)
        waitUntil("orders") { number.text.toString() == "粤B12345" }   // the first order is preselected
        p.findViewById<View>(R.id.tv_hint).performClick()
        p.findViewById<EditText>(R.id.et_search).setText("67890")
        val rv = p.findViewById<RecyclerView>(R.id.rv_plate)
        // The search selects its only order straight away, so the shown number changes to 粤B67890.
        waitUntil("search") { number.text.toString() == "粤B67890" && rv.adapter!!.itemCount == 2 }   // one order + footer
        // Clearing the search with iv_delete reloads all orders and resets the selection to the
        // first. The test waits until row 1 is laid out before clicking it.
        p.findViewById<View>(R.id.iv_delete).performClick()
        waitUntil("all orders") { number.text.toString() == "粤B12345" && rv.findViewHolderForAdapterPosition(1) != null }
        // Ticking row 1's iv_check replaces the preselected order with the second one, 粤B67890.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_check).performClick()
        assertEquals("粤B67890", number.text.toString())
        // the remark popup insists on a remark before confirming
        p.findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming with an empty remark is refused with please_input_mark, so tv_confirm is
        // pressed again and the remark is typed into the new popup.
        confirmPopup()
        assertEquals(p.getString(R.string.please_input_mark), toast())
        p.findViewById<View>(R.id.tv_confirm).performClick()
        // The popup is fetched again after the second click, so the remark goes into the current
        // one.
        val pop = shadowOf(app).latestPopupWindow.contentView
        pop.findViewById<EditText>(R.id.et_input).setText("barrier stuck")
        pop.findViewById<View>(R.id.out_attendance_confirm).performClick()
        waitUntil("leave") { p.isFinishing }
        val leave = backend.manualLeaves.single()
        assertEquals("粤B67890", leave.getString("carNumber"))
        assertEquals("barrier stuck", leave.getString("remarks"))
        // Lane 12 and camera CAM-12A come from call 102's record.
        assertEquals(12, leave.getIntValue("parkingLaneId"))
        assertEquals("CAM-12A", leave.getString("serialNumber"))
        assertEquals(Activity.RESULT_OK, shadowOf(p).resultCode)
        assertEquals("粤B67890", shadowOf(p).resultIntent.getStringExtra(BundleKeys.CAR_NUMBER))
        // The picked order's id, 502, is returned with the plate. HandleCallTest shows the call
        // screen sending a returned id as the deal's orderId.
        assertEquals(502, shadowOf(p).resultIntent.getIntExtra(BundleKeys.ID, 0))
    }

    @Test
    fun aSearchWithNoOrdersLeavesNoEarlierOrderToConfirm() {
        signIn()
        val p = start(InputPlateOutActivity::class.java, editPlateIntent(102)).get()
        val number = p.findViewById<TextView>(R.id.tv_car_number)
        waitUntil("orders") { number.text.toString() == "粤B12345" }
        p.findViewById<EditText>(R.id.et_search).setText("00000")
        // A search with no matching orders clears the shown number instead of keeping 粤B12345.
        waitUntil("no orders") { number.text.isEmpty() }
        p.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<EditText>(R.id.et_input).setText("no car")
        confirmPopup()
        waitUntil("leave") { p.isFinishing }
        // With no order selected, the leave has no carNumber or orderId value, and a JSONObject
        // returns null for a missing key.
        assertNull(backend.manualLeaves.single()["carNumber"])
        assertNull(backend.manualLeaves.single()["orderId"])
    }
}
