/*
 * Shows a paged list of user accounts fetched through a presenter, with pull-to-refresh,
 * load-more, add and edit. setContentView asks for page 1, binds the adapter over mData and sets
 * refresh and load-more handlers that adjust pageNum and hasPage before each request. userList
 * takes each returned page and merges it into mData. Add and edit open AddManagerActivity for a
 * result, and a RESULT_OK reply to either reloads page 1. outGoingCalling starts a NetEase AVChat
 * call and just logs each callback.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View

import com.netease.nimlib.sdk.avchat.AVChatCallback
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.constant.AVChatType
import com.netease.nimlib.sdk.avchat.model.AVChatData
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.AccountManagerAdapter
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.AccountManagerContract
import com.zenbetec.maibo.info.UserListInfo
import com.zenbetec.maibo.presenter.AccountManagerPresenter
import com.zenbetec.maibo.view.MyTitleBar
import kotlinx.android.synthetic.main.activity_account_manager.*

class AccountManagerActivity :
    BaseMVPActivity<AccountManagerContract.AccountManagerView, AccountManagerContract.AccountManagerIPesenter>(),
    AccountManagerContract.AccountManagerView {
    // Request codes that onActivityResult matches on, so the two must stay distinct.
    private val IS_ADD_USER: Int = 1000//添加
    private val IS_EDIT_USER: Int = 1001//编辑

    // Page number of the latest request; userList reads it to decide whether to replace or append.
    private var pageNum = 1
    private var mData: MutableList<UserListInfo.UserItem> = mutableListOf()
    // Cleared by userList once every item has been loaded, which stops further load-more requests.
    private var hasPage = true

    // Built on first use over mData, so rows change only after userList edits mData and calls
    // notifyDataSetChanged.
    private val mAdapter: AccountManagerAdapter by lazy {
        AccountManagerAdapter(
            R.layout.item_account_manager,
            mData
        )
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_account_manager
    }

    override fun setContentView() {
        // The first page is requested before the adapter is attached; the reply comes back through
        // userList.
        iPresenter?.userList(this, pageNum)
        rv_account.adapter = mAdapter
        // Edit mode is TYPE 2 plus the chosen item; position!! throws if the listener passes null.
        mAdapter.setOnEditPositionListener { position ->
            startActivityForResult(
                Intent(this, AddManagerActivity::class.java)
                    .putExtra(BundleKeys.TYPE, 2)
                    .putExtra(BundleKeys.INFO, mData[position!!]),
                IS_EDIT_USER
            )
        }
        refreshLayout.setOnRefreshListener {
            // Resetting to page 1 makes userList clear mData, not append to it.
            pageNum = 1
            hasPage = true
            iPresenter?.userList(this, pageNum)
        }
        refreshLayout.setOnLoadmoreListener {
            // The load-more spinner must still be closed by hand here, since no request will reach
            // userList.
            if (!hasPage) {
                refreshLayout?.finishLoadmore()
                return@setOnLoadmoreListener
            }
            // Increment first, so userList sees the page that was just asked for.
            pageNum++
            iPresenter?.userList(this, pageNum)
        }
    }

    override fun setHeader() {
        titlebar.setTitleClick(object : MyTitleBar.TitleClick {
            override fun rightIcon() {

            }

            override fun rightClick() {
                // Add mode is TYPE 1 and sends no INFO extra.
                startActivityForResult(
                    Intent(this@AccountManagerActivity, AddManagerActivity::class.java)
                        .putExtra(BundleKeys.TYPE, 1),
                    IS_ADD_USER
                )
            }

            override fun backClick() {
                finish()
            }

        })
    }

    override fun initData() {

    }

    override fun createPresenter(): AccountManagerContract.AccountManagerIPesenter =
        AccountManagerPresenter()

    override fun createView(): AccountManagerContract.AccountManagerView = this

    override fun userList(info: UserListInfo?) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
        if (info != null && info?.errorCode == 0) {
            // Page 1 replaces the list and later pages append to it.
            if (pageNum == 1)
                mData.clear()
            mData.addAll(info.list)
            if (mData.size == 0)
                rl_empty?.visibility = View.VISIBLE
            else
                rl_empty?.visibility = View.GONE
            // With info.size 25 and pages of 10, 10 and 5, mData reaches 25 after the third page,
            // so paging stops.
            if (info.size == mData.size) {
                hasPage = false
            }
            mAdapter.notifyDataSetChanged()
        } else {
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (pageNum > 1) pageNum--
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun showToast(s: String) {

    }

    fun outGoingCalling(account: String, callTypeEnum: AVChatType) {
        //如果要传入自定义数据，请初始化AVChatNotifyOption类，设置extra字段
        val notifyOption = AVChatNotifyOption()
        // Extra text carried with the call notification.
        notifyOption.extendMessage = "extra_data"
        notifyOption.forceKeepCalling = false
        //发起通话
        AVChatManager.getInstance().enableRtc()
        AVChatManager.getInstance()
            .call2(account, callTypeEnum, notifyOption, object : AVChatCallback<AVChatData> {
                override fun onSuccess(data: AVChatData) {
                    Log.i("call2", "accept success")
                }

                override fun onFailed(code: Int) {
                    Log.i("onFailed", "accept")
                }

                override fun onException(exception: Throwable) {
                    Log.i("onException", "accept")
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the list untouched.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                IS_EDIT_USER, IS_ADD_USER -> {
                    // Reloads from page 1, as a pull-to-refresh would, so the added or edited
                    // account appears.
                    pageNum = 1
                    hasPage = true
                    iPresenter?.userList(this, pageNum)
                }
            }
        }
    }
}
