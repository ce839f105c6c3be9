package com.zenbetec.maibo.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenbetec.backend.Backend
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.ui.activity.AcceptingActivity
import com.zenbetec.maibo.ui.activity.CallCenterActivity
import com.zenbetec.maibo.ui.fragment.CallCenterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PendingCallsTest : AppTest() {
    private fun page(a: CallCenterActivity) = a.supportFragmentManager.fragments.first { it is CallCenterFragment }.view!!
    private fun list(a: CallCenterActivity) = page(a).findViewById<RecyclerView>(R.id.rv_content)
    private fun rows(a: CallCenterActivity) = list(a).adapter!!.itemCount

    /** The backend's call records, to add or settle calls behind the app's back. */
    private fun calls() = stored("calls")

    private fun acceptOnRow(a: CallCenterActivity, i: Int) {
        val rv = page(a).findViewById<RecyclerView>(R.id.rv_content)
        rv.scrollToPosition(i)
        waitUntil("row $i") { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.tv_accept).performClick()
    }

    @Test
    fun listPagesUntilAllPendingCallsAreShownAndAcceptOpensTheCall() {
        repeat(10) { calls().add((calls().getJSONObject(0).clone() as JSONObject).apply { put("callInfoId", 200 + it) }) }  // 12 pending, page size 10
        signIn(type = 4)
        val a = start(CallCenterActivity::class.java).get()
        waitUntil("first page") { rows(a) == 10 }
        unreachable { loadMore(list(a)) }   // a failed load-more asks for its page again
        loadMore(list(a))
        waitUntil("second page") { rows(a) == 12 }
        // all shown: a further pull asks nothing (with the server gone, a request would toast)
        backend.stop()
        loadMore(list(a))
        repeat(10) { waitUntil { true }; Thread.sleep(30) }
        assertNull(toast())
        assertEquals(12, rows(a))
        // accept on the first row opens that call
        acceptOnRow(a, 0)
        val next = nextStarted(a)!!
        assertEquals(AcceptingActivity::class.java.name, next.component!!.className)
        assertEquals(101, next.getIntExtra(BundleKeys.ID, 0))
    }

    @Test
    fun refreshReloadsToTheEmptyViewAndOtherUserTypesMayNotAccept() {
        signIn(uid = 3, type = 2, manager = 0)
        val a = start(CallCenterActivity::class.java).get()
        waitUntil("pending calls") { rows(a) == 2 }
        acceptOnRow(a, 0)
        assertEquals(a.getString(R.string.no_custom_accept), toast())
        assertNull(nextStarted(a))
        // both calls handled elsewhere: a pull down reloads to the empty view
        calls().forEach { (it as JSONObject)["callStatus"] = 2 }
        refresh(list(a))
        waitUntil("empty list") { rows(a) == 0 }
        assertEquals(View.VISIBLE, page(a).findViewById<View>(R.id.rl_empty).visibility)
    }
}
