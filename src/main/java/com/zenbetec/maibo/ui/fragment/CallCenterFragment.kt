/*
 * Shows a paged list of calls that a presenter fetches; results come back through getCall. The
 * first page is requested on every resume and on pull-to-refresh, and later pages on load-more.
 * pageNum and hasPage are shared between the requests and the handler that merges each response
 * into mData. Accepting a call opens AcceptingActivity for user types 3 and 4 only.
 */
package com.zenbetec.maibo.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zenbetec.base.mvp.BaseMVPFragment
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.MyApplication
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.CallCenterAdapter
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.CallCenterContract
import com.zenbetec.maibo.info.CallCenterInfo
import com.zenbetec.maibo.nimchat.AVChatSoundPlayer
import com.zenbetec.maibo.presenter.CallCenterPresenter
import com.zenbetec.maibo.ui.activity.AcceptingActivity
import com.zenbetec.maibo.view.SPUtil

class CallCenterFragment : BaseMVPFragment<CallCenterContract.CallCenterView, CallCenterContract.CallCenterIPesenter>(), CallCenterContract.CallCenterView {
    override fun showToast(s: String) {
    }

    override fun createView(): CallCenterContract.CallCenterView {
        return this
    }

    override fun createPresenter(): CallCenterContract.CallCenterIPesenter {
        return CallCenterPresenter()
    }

    override fun getContentLayout(): Int {
        return R.layout.item_list
    }

    private var rvContent: RecyclerView?=null
    private var refreshLayout: SmartRefreshLayout?=null
    private var rlEmpty: RelativeLayout?=null
    private var uId: Int=0
    private var type: Int=0
    private var pageNum: Int=1
    private var pageSize:Int=10
    private var hasPage = true

    /**
     * The adapter holds this same list, so it must be changed in place rather than reassigned for
     * the rows to update.
     */
    private var  mData= mutableListOf<CallCenterInfo.CallCenterItem>()
    private val mAdapter:CallCenterAdapter by lazy { CallCenterAdapter(R.layout.item_call_center,mData) }

    override fun onCreateView() {
        rvContent=mRootView?.findViewById(R.id.rv_content)
        refreshLayout=mRootView?.findViewById(R.id.refreshLayout)
        rlEmpty=mRootView?.findViewById(R.id.rl_empty)
        // Both values come from stored preferences and default to 0 when nothing is stored.
        uId = SPUtil.get(context!!, SPUtil.UID, 0) as Int
        type=SPUtil.get(context!!, SPUtil.TYPE, 0) as Int

        rvContent?.adapter=mAdapter

        refreshLayout?.setOnRefreshListener(OnRefreshListener {
            pageNum=1
            hasPage=true
            presenter?.getCall(context!!,uId,pageNum,pageSize)
        })
        refreshLayout?.setOnLoadmoreListener(OnLoadmoreListener {
            // With no pages left, the load-more spinner is still finished so it does not hang.
            if (!hasPage) {
                refreshLayout?.finishLoadmore()
                return@OnLoadmoreListener
            }
            pageNum++
            presenter?.getCall(context!!,uId,pageNum,pageSize)

        })

        mAdapter.setOnAcceptPositionListener {
            // Only user types 3 and 4 may accept; every other type only gets a toast.
            if (type == 3|| type==4) {
                // The ringing sound is stopped before the accept screen opens.
                AVChatSoundPlayer.instance(MyApplication.myApplication).stop()
                var intent=Intent(context,AcceptingActivity::class.java)
                // it is the tapped row's position, used as an index into mData.
                intent.putExtra(BundleKeys.ID,mData[it!!].callInfoId)
                startActivity(intent)
            } else {
                ToastUtils.showShort(context,R.string.no_custom_accept)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Resuming always reloads the first page, so the list is fresh after returning from the
        // accept screen.
        pageNum=1
        hasPage=true
        presenter?.getCall(context!!,uId,pageNum,pageSize)
    }

    override fun getCall(data: CallCenterInfo?) {
        // Both indicators are finished because either refresh or load-more may have sent the
        // request.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadmore()
        if (data != null && data.errorCode == 0) {
            // A first-page result replaces the list; later pages are appended.
            if (pageNum==1) {
                mData?.clear()
            }

            mData?.addAll(data.list)
            if (mData?.size == 0) {
                rlEmpty?.visibility = View.VISIBLE
            } else {
                rlEmpty?.visibility = View.GONE
            }
            // If the response reports a size of 23, then after pages of 10, 10 and 3 items mData
            // holds 23, so further load-more calls stop asking.
            if (data?.size == mData?.size) {
                hasPage = false
            }
            mAdapter?.notifyDataSetChanged()
        } else{
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (pageNum > 1) pageNum--
            ToastUtils.showShort(context,data?.errorMessage?:"")
        }
    }


}
