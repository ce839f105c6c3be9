/*
 * Drives CallCenterActivity's history page against the backend's stored calls. Searching narrows
 * the list, a row opens HistoryDetailActivity, and clearing the search restores paged loading. The
 * waits expect four stored calls, one matching "67890" with id 103, and pages of ten rows.
 */
package com.zenbetec.maibo.jobs

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zenbetec.backend.Backend
import com.zenbetec.maibo.AppTest
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.ui.activity.CallCenterActivity
import com.zenbetec.maibo.ui.activity.HistoryDetailActivity
import com.zenbetec.maibo.ui.fragment.CallHistoryFragment
import kotlinx.android.synthetic.main.activity_call_center.*
import kotlinx.android.synthetic.main.activity_history_detail.*
import org.junit.Assert.assertEquals
import org.junit.Test

class CallHistoryTest : AppTest() {
    @Test
    fun searchFindsAHandledCallAndItsRowOpensTheDetails() {
        signIn()
        val a = start(CallCenterActivity::class.java).get()
        // The tab click is checked by the pager moving to index 1. The history fragment is then
        // found by its type.
        a.tv_history.performClick()
        assertEquals(1, a.call_viewpager.currentItem)
        val page = a.supportFragmentManager.fragments.first { it is CallHistoryFragment }.view!!
        val rv = page.findViewById<RecyclerView>(R.id.rv_content)
        waitUntil("history") { rv.adapter!!.itemCount == 4 }
        // Tapping the hint shows the search bar. Setting the text alone must start the search, and
        // the wait also needs a bound holder at position 0 because the click below goes to that
        // row.
        page.findViewById<View>(R.id.tv_hint).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.rl_search).visibility)
        page.findViewById<EditText>(R.id.et_search).setText("67890")
        waitUntil("search result") { rv.adapter!!.itemCount == 1 && rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = nextStarted(a)!!
        assertEquals(103, intent.getIntExtra(BundleKeys.ID, 0))

        val detail = start(HistoryDetailActivity::class.java, intent).get()
        waitUntil("details") { detail.tv_relate_operate.text.isNotEmpty() }
        assertEquals("Opened gate", detail.tv_relate_operate.text.toString())
        assertEquals("South exit", detail.tv_car_lane.text.toString())
        assertEquals("OD502", detail.tv_relate_order.text.toString())
        assertEquals("Manager Li", detail.tv_operate_worker.text.toString())
        assertEquals("Paid at booth", detail.tv_mark_message.text.toString())
        // Each click on tv_camera swaps its label between the assist picture and lead camera
        // strings.
        detail.tv_camera.performClick()
        assertEquals(detail.getString(R.string.assist_pic), detail.tv_camera.text.toString())
        detail.tv_camera.performClick()
        assertEquals(detail.getString(R.string.lead_camera), detail.tv_camera.text.toString())
    }

    @Test
    fun clearingTheSearchPagesAndRefreshesTheWholeHistoryAgain() {
        val calls = stored("calls")
        // Ten clones of the fourth call, with ids 300 to 309, make 14 calls: a first page of 10
        // and a second page of 4.
        repeat(10) { calls.add((calls.getJSONObject(3).clone() as JSONObject).apply { put("callInfoId", 300 + it) }) }  // 14 calls
        signIn()
        val a = start(CallCenterActivity::class.java).get()
        val page = a.supportFragmentManager.fragments.first { it is CallHistoryFragment }.view!!
        val rv = page.findViewById<RecyclerView>(R.id.rv_content)
        waitUntil("first page") { rv.adapter!!.itemCount == 10 }
        val search = page.findViewById<EditText>(R.id.et_search)
        search.setText("67890")
        waitUntil("search result") { rv.adapter!!.itemCount == 1 }
        page.findViewById<View>(R.id.iv_delete).performClick()
        waitUntil("whole first page") { rv.adapter!!.itemCount == 10 }
        // The load-more fails against an unreachable port and shows a toast. The next loadMore
        // must still reach 14, so the failed page is asked for again rather than skipped.
        unreachable { loadMore(rv) }   // a failed load-more asks for its page again
        loadMore(rv)
        waitUntil("second page") { rv.adapter!!.itemCount == 14 }
        // A refresh reloads only the first page, taking the list from 14 rows back to 10.
        refresh(rv)
        waitUntil("refreshed first page") { rv.adapter!!.itemCount == 10 }
    }
}
