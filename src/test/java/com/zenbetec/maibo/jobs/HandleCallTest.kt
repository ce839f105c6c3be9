/*
 * Exercises AcceptingActivity against the test backend and the IM SDK stub. The tests open a call
 * by id, pick operations from the popup behind tv_protect, and then inspect what the backend
 * recorded: gate openings, exception closes and deals. The assertions show that each performed
 * operation appears in the deal's callDealOperation in the order done, and the deal is sent by the
 * title bar's right button. The first test restarts the backend on the same port so that a failed
 * submit can be retried.
 */
package com.zenbetec.maibo.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.zenbetec.backend.Backend
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.ui.activity.AcceptingActivity
import com.zenbetec.maibo.ui.activity.InputPlateActivity
import com.zenbetec.maibo.ui.activity.InputPlateOutActivity
import com.zenbetec.maibo.view.AcceptHint
import com.zenbetec.maibo.view.SPUtil
import kotlinx.android.synthetic.main.activity_accepting.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HandleCallTest : AppTest() {
    /** Opens a call the way CallCenterFragment does, with the audio permissions granted. */
    private fun open(id: Int): AcceptingActivity {
        // Granting both audio permissions before start means the call screen finds them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        return start(AcceptingActivity::class.java, Intent(app, AcceptingActivity::class.java).putExtra(BundleKeys.ID, id)).get()
    }

    private fun popup() = shadowOf(app).latestPopupWindow.contentView

    /** Picks row [i] of the operations popup (0 edit plate, 1 open gate, 2 close gate). */
    private fun operate(a: AcceptingActivity, i: Int) {
        a.tv_protect.performClick()
        val rv = popup().findViewById<RecyclerView>(R.id.rv_build)
        // The popup's list is laid out asynchronously, so the test waits for the row's view holder
        // before clicking it.
        waitUntil("operation $i") { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @Test
    fun entryCallGatesPlateAndRemarkAreSubmittedWholeAfterAFailedTry() {
        signIn()
        val a = open(101)
        // the first-time hint covers the page until touched
        val frame = a.ll_accepting.parent as ViewGroup
        // single() fails the test unless exactly one AcceptHint overlay shares the parent of
        // ll_accepting.
        val hint = (0 until frame.childCount).map { frame.getChildAt(it) }.single { it is AcceptHint }
        // One touch removes the hint from the frame and stores IS_HINT_ACCEPT as true.
        hint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(-1, frame.indexOfChild(hint))
        assertEquals(true, SPUtil.get(app, SPUtil.IS_HINT_ACCEPT, false))
        waitUntil("call") { a.tv_car_lane.text.toString() == "North entry" }
        assertEquals("G011", a.tv_road_code.text.toString())
        // Once call 101 is loaded, the SDK reports chat 6001 as the current chat.
        assertEquals(6001L, AVChatManager.getInstance().currentChatId)
        a.tv_camera.performClick()
        assertEquals(a.getString(R.string.assist_pic), a.tv_camera.text.toString())
        a.tv_refresh.performClick()
        unreachable { operate(a, 1) }   // a failed opening clears the loading view and is not logged
        assertEquals(View.GONE, a.loading.visibility)
        operate(a, 2)
        waitUntil("gate closed") { toast() == a.getString(R.string.gate_closure_success) }
        operate(a, 1)
        // While the opening request is running, the loading view shows the cut_off_load text.
        assertEquals(a.getString(R.string.cut_off_load), a.loading.findViewById<TextView>(R.id.tv).text.toString())
        waitUntil("gate opened") { toast() == a.getString(R.string.cut_off_success) }
        // Only one opening is recorded, the successful one, and it carries lane 11.
        assertEquals(11, backend.gateOpenings.single().getIntValue("parkingLaneId"))
        operate(a, 0)
        val plate = nextStarted(a)!!
        assertEquals(InputPlateActivity::class.java.name, plate.component!!.className)
        // The plate screen receives the call's main snapshot as an absolute URL built on the
        // backend's base URL.
        assertEquals(backend.baseUrl() + "files/snap_11_main.png", plate.getParcelableExtra<CallCenterDetailInfo>(BundleKeys.INFO)!!.mainPic)
        // The plate returned with RESULT_OK is kept by the call screen and later sent as the
        // deal's carNumber.
        shadowOf(a).receiveResult(plate, Activity.RESULT_OK, Intent().putExtra(BundleKeys.CAR_NUMBER, "粤B99999"))
        a.tv_delete.performClick()   // hang up
        // Hanging up sends exactly one exception close and leaves no current chat, which shows as
        // id 0.
        waitUntil("robot told") { backend.exceptionCloses.size == 1 }
        assertEquals(0L, AVChatManager.getInstance().currentChatId)
        a.et_remark.setText("paid cash")
        // the first submit fails (server gone); the retry sends the whole log
        val port = backend.baseUrl().split(":")[2].substringBefore("/").toInt()
        backend.stop()
        a.titlebar.findViewById<View>(R.id.right).performClick()
        waitUntil("failure") { toast() == a.getString(R.string.no_connect_service) }
        // Restarting on the saved port keeps the base URL the app already holds valid for the
        // retry.
        backend = Backend.start(port)
        a.titlebar.findViewById<View>(R.id.right).performClick()
        waitUntil("done") { a.isFinishing }
        // Only the retried submit is stored. Its log lists close gate, open gate and edit plate in
        // the order they were performed, and callStatus is 2.
        val deal = backend.deals.single()
        assertEquals("关闸->开闸->修改车牌", deal.getString("callDealOperation"))
        assertEquals("paid cash", deal.getString("callRemark"))
        assertEquals("粤B99999", deal.getString("carNumber"))
        assertEquals(2, deal.getIntValue("callStatus"))
    }

    @Test
    fun exitCallInProgressAsksBeforeLeavingAndHangsUpOnSubmit() {
        // This user has uid 2 and type 4 and is not a manager, and handles call 102 on an exit
        // lane.
        signIn(uid = 2, type = 4, manager = 0)
        val a = open(102)
        waitUntil("call") { a.tv_car_lane.text.toString() == "South exit" }
        assertEquals(6002L, AVChatManager.getInstance().currentChatId)
        // Back during an active call shows the finish-call prompt, and cancelling it keeps the
        // activity open.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(a.getString(R.string.please_title_finish_accept_call), popup().findViewById<TextView>(R.id.pop_tips).text.toString())
        popup().findViewById<View>(R.id.out_attendance_cancel).performClick()
        assertFalse(a.isFinishing)
        operate(a, 0)
        val plate = nextStarted(a)!!
        // On the exit-lane call the edit-plate operation starts InputPlateOutActivity instead of
        // InputPlateActivity.
        assertEquals(InputPlateOutActivity::class.java.name, plate.component!!.className)
        // The exit plate screen also returns an order id, which the deal carries as orderId 501.
        shadowOf(a).receiveResult(plate, Activity.RESULT_OK, Intent().putExtra(BundleKeys.CAR_NUMBER, "粤B54321").putExtra(BundleKeys.ID, 501))
        a.titlebar.findViewById<View>(R.id.right).performClick()
        // Submitting while still in the call asks for confirmation first, and confirming hangs up
        // (chat id 0) and finishes the activity.
        assertEquals(a.getString(R.string.please_title_complete_accept), popup().findViewById<TextView>(R.id.pop_tips).text.toString())
        popup().findViewById<View>(R.id.out_attendance_confirm).performClick()
        waitUntil("done") { a.isFinishing }
        assertEquals(0L, AVChatManager.getInstance().currentChatId)
        val deal = backend.deals.single()
        assertEquals("修改车牌", deal.getString("callDealOperation"))
        assertEquals(501, deal.getIntValue("orderId"))
        assertEquals("粤B54321", deal.getString("carNumber"))
    }
}
