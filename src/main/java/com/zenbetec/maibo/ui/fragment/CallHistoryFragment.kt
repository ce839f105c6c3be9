/*
 * Shows a paged, searchable list of call history records for the stored user ID, with
 * pull-to-refresh and load-more. Refresh, load-more and each change to the search text ask the
 * presenter for a page, and the presenter answers through callHistory. That callback replaces the
 * list on page 1 and appends to it otherwise, shows or hides the empty view, and decides whether
 * more pages exist. The listeners set pageNum, hasPage and mSearchText before asking, and the
 * callback reads them. Tapping a row opens HistoryDetailActivity with that record's ID.
 */
package com.zenbetec.maibo.ui.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zenbetec.base.mvp.BaseMVPFragment
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.CallHistoryAdapter
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.CallHistoryContract
import com.zenbetec.maibo.info.CallCenterInfo
import com.zenbetec.maibo.presenter.CallHistoryPresenter
import com.zenbetec.maibo.ui.activity.HistoryDetailActivity
import com.zenbetec.maibo.view.SPUtil

class CallHistoryFragment : BaseMVPFragment<CallHistoryContract.CallHistoryView, CallHistoryContract.CallHistoryIPesenter>(),
        CallHistoryContract.CallHistoryView {
    private var rvContent: RecyclerView? = null
    private var vsSearch: ViewStub? = null
    private var tvHint: TextView? = null
    private var tvCancel: TextView? = null
    private var rlSearch: RelativeLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var rlEmpty: RelativeLayout? = null
    private var etSearch: EditText? = null
    private var delete: ImageView? = null
    /**
     * Page to request next; it starts at 1, is raised before a load-more and is lowered again if
     * that load fails.
     */
    private var pageNum = 1
    private var pageSize = 10
    /**
     * Cleared by callHistory once the held items match the response's size; load-more sends
     * nothing while it is false.
     */
    private var hasPage = true
    private var mData = mutableListOf<CallCenterInfo.CallCenterItem>()
    /**
     * Built from mData, and the click handler indexes mData by position, so mData is cleared and
     * filled in place rather than reassigned.
     */
    private val mAdapter by lazy { CallHistoryAdapter(R.layout.item_call_history, mData) }
    private var uId = 0
    private var mSearchText: String? = null
    override fun createView(): CallHistoryContract.CallHistoryView = this
    override fun createPresenter(): CallHistoryContract.CallHistoryIPesenter = CallHistoryPresenter()

    override fun getContentLayout(): Int= R.layout.item_list

    override fun onCreateView() {
        uId = SPUtil.get(context!!, SPUtil.UID, 0) as Int
        rvContent = mRootView?.findViewById(R.id.rv_content)
        vsSearch = mRootView?.findViewById(R.id.vs_search)
        // Making the ViewStub visible inflates its layout, so the search views looked up below
        // exist only after this line.
        vsSearch?.visibility=View.VISIBLE
        tvHint = mRootView?.findViewById(com.zenbetec.maibo1.R.id.tv_hint)
        tvCancel = mRootView?.findViewById(com.zenbetec.maibo1.R.id.tv_cancel)
        rlSearch = mRootView?.findViewById(com.zenbetec.maibo1.R.id.rl_search)
        refreshLayout = mRootView?.findViewById(com.zenbetec.maibo1.R.id.refreshLayout)
        rlEmpty = mRootView?.findViewById(com.zenbetec.maibo1.R.id.rl_empty)
        etSearch = mRootView?.findViewById(com.zenbetec.maibo1.R.id.et_search)
        delete = mRootView?.findViewById(com.zenbetec.maibo1.R.id.iv_delete)

        // The first load asks for page 1 with no search term.
        presenter?.callHistory(context!!, uId, pageNum)
        refreshLayout?.setOnRefreshListener {
            pageNum = 1
            hasPage = true
            presenter?.callHistory(context!!, uId, pageNum, mSearchText)
        }
        refreshLayout?.setOnLoadmoreListener {
            // Without this early finish the load-more spinner would stay up, since no request goes
            // out to end it.
            if (!hasPage) {
                refreshLayout?.finishLoadmore();
                return@setOnLoadmoreListener
            }
            pageNum++
            presenter?.callHistory(context!!, uId, pageNum, mSearchText)
        }
        rvContent?.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                    Intent(context, HistoryDetailActivity::class.java)
                            .putExtra(BundleKeys.ID, mData[position].callInfoId))
        }

        tvHint?.setOnClickListener {
            rlSearch?.visibility = View.VISIBLE
            tvHint?.visibility = View.GONE
        }
        // Hiding the bar keeps the typed text and mSearchText, so later refreshes and loads still
        // filter by it.
        tvCancel?.setOnClickListener {
            rlSearch?.visibility = View.GONE
            tvHint?.visibility = View.VISIBLE
        }
        delete?.setOnClickListener {
            // Clearing the field fires afterTextChanged, which reloads page 1 without a term.
            etSearch?.setText(null)
        }
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit resets paging and sends a request at once, so typing sends one
                // request per change.
                pageNum = 1
                hasPage = true
                // Cleared text reloads page 1 without a search term, and later refreshes and
                // loads drop the old term too.
                if (TextUtils.isEmpty(s)) {
                    mSearchText = null
                    presenter?.callHistory(context!!, uId, pageNum)
                } else {
                    mSearchText = s.toString()
                    presenter?.callHistory(context!!, uId, pageNum, mSearchText)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun callHistory(info: CallCenterInfo?) {
        // Both are finished whatever started the request, since the callback is not told which one
        // did.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadmore()
        if (info != null && info.errorCode == 0) {
            if (pageNum == 1) {
                mData.clear()
            }
            mData.addAll(info.list)
            if (mData.size == 0) {
                rlEmpty?.visibility = View.VISIBLE
            } else {
                rlEmpty?.visibility = View.GONE
            }
            // Example: if info.size is 25 and pages of 10, 10 and 5 arrive, mData reaches 25 after
            // the third and load-more stops.
            if (info.size == mData.size) {
                hasPage = false
            }
            mAdapter.notifyDataSetChanged()
        } else {
            // A null result shows an empty message. A failed load-more gives its page back, so
            // the next load-more asks for it again.
            if (pageNum > 1) pageNum--
            ToastUtils.showShort(context, info?.errorMessage ?: "")
        }
    }

    override fun showToast(s: String) {
    }

}
