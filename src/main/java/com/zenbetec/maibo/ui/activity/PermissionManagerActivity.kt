/*
 * Lists roles page by page with pull-to-refresh and load-more, and opens AddRoleActivity to add a
 * role or edit a tapped one. pageNum and hasPage are shared by the first load, refresh, load-more,
 * the activity-result path and the getPermission callback. Each request sets pageNum before it is
 * sent, and the callback reads it to decide whether to replace mData or append to it. mData is the
 * list the adapter was built with, so it is changed in place and redrawn with
 * notifyDataSetChanged. A successful add or edit reloads from page one.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.PermissionManagerAdapter
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.PermissionManagerContract.PermissionManagerIPesenter
import com.zenbetec.maibo.contract.PermissionManagerContract.PermissionManagerView
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.presenter.PermissionManagerPresenter
import kotlinx.android.synthetic.main.activity_permission_manager.*

class PermissionManagerActivity: BaseMVPActivity<PermissionManagerView, PermissionManagerIPesenter>(), PermissionManagerView {

    // Request codes that let onActivityResult tell that the result came from the add or edit form.
    private val IS_ADD_ROLE = 1000
    private val IS_EDIT_ROLE = 1001
    private var pageNum = 1
    // Set to false once info.size equals the number of items held; load-more then returns without
    // sending a request.
    private var hasPage = true

    override fun getContentLayout(): Int = R.layout.activity_permission_manager

    override fun initData() {

    }

    override fun setContentView() {
        iPresenter?.getPermission(this@PermissionManagerActivity, pageNum)
        rv_permission.adapter = mAdapter

        tv_add_role.setOnClickListener {
            // TYPE 1 with no ID opens the add form, while item clicks below pass TYPE 2 with the
            // roleId of the tapped row.
            startActivityForResult(Intent(this@PermissionManagerActivity, AddRoleActivity::class.java).putExtra(BundleKeys.TYPE, 1), IS_ADD_ROLE)
        }

        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                startActivityForResult(Intent(this@PermissionManagerActivity, AddRoleActivity::class.java).putExtra(BundleKeys.TYPE, 2).putExtra(BundleKeys.ID, mData[position].roleId), IS_EDIT_ROLE)
            }
        })

        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(layout: RefreshLayout?) {
                // Resetting both fields makes the callback clear the list and lets load-more ask
                // for pages again.
                pageNum = 1
                hasPage = true
                iPresenter?.getPermission(this@PermissionManagerActivity, pageNum)
            }

        })
        refreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(layout: RefreshLayout?) {
                if (!hasPage) {
                    // No request is sent in this case, so the indicator is closed here; otherwise
                    // it would keep spinning.
                    refreshLayout?.finishLoadmore()
                    return
                }
                pageNum += 1
                iPresenter?.getPermission(this@PermissionManagerActivity, pageNum)
            }

        })
    }

    override fun setHeader() {

    }

    override fun createPresenter(): PermissionManagerIPesenter {
        return PermissionManagerPresenter()
    }

    override fun createView(): PermissionManagerView {
        return this
    }

    override fun showToast(s: String) {

    }

    override fun getPermission(info: PermissionManagerInfo?) {
        // Both indicators are closed whichever one started the request, so one callback serves the
        // first load, refresh and load-more.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
        if (info != null && info.errorCode == 0) {
            if (pageNum == 1) {
                mData.clear()
            }
            mData.addAll(info.list)
            if (mData.size == 0) {
                rl_empty?.visibility = View.VISIBLE
            } else {
                rl_empty?.visibility = View.GONE
            }
            // The comparison uses every item held so far. For example, with info.size 25 and pages
            // of 10, 10 and 5, the third page brings mData.size to 25 and stops further load-more.
            if (info.size == mData.size) {
                hasPage = false
            }
            mAdapter.notifyDataSetChanged()
        } else {
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (pageNum > 1) pageNum--
            val showText = if(info == null)"" else info.errorMessage ?: ""
            ToastUtils.showShort(this@PermissionManagerActivity, showText)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled form leaves the list as it is; only RESULT_OK from either request reloads
        // from page one.
        if (resultCode == RESULT_OK && (requestCode == IS_ADD_ROLE || requestCode == IS_EDIT_ROLE)) {
            pageNum = 1
            hasPage = true
            iPresenter?.getPermission(this@PermissionManagerActivity, pageNum)
        }
    }

    // Changed only in place with clear and addAll, because the adapter below was built with this
    // same list.
    private var mData: MutableList<PermissionManagerInfo.PermissionItem> = mutableListOf()

    // Created on first use in setContentView, after mData is already initialised, and wraps that
    // list with the item_seat row layout.
    private val mAdapter: PermissionManagerAdapter by lazy {
        PermissionManagerAdapter(R.layout.item_seat, mData)
    }

}
