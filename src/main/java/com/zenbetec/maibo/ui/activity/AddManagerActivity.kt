/*
 * Screen for adding (type 1) or editing (type 2) a manager account, chosen by the intent's type
 * extra. initData reads that type, and for type 2 the user item. setHeader and setContentView
 * depend on it, so initData must run before them. setContentView fills the form and asks the
 * presenter for the first page of roles, plus the account name when adding. The role popup pages
 * through roles using pageNum and mRoleData, which getRole updates as results arrive. The
 * presenter's add, update and delete results come back to the matching callbacks, which close the
 * screen with RESULT_OK on errorCode 0.
 */
package com.zenbetec.maibo.ui.activity

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.AddManagerContract
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserListInfo
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.presenter.AddManagerPresenter
import com.zenbetec.maibo.req.AddUserReq
import com.zenbetec.maibo.view.ListRoleShowPopwindow
import com.zenbetec.maibo.view.OutAttendancePopwindow
import com.zenbetec.base.view.ViewUtils
import kotlinx.android.synthetic.main.activity_add_manager.*

class AddManagerActivity : BaseMVPActivity<AddManagerContract.AddManagerView, AddManagerContract.AddManagerIPesenter>(), AddManagerContract.AddManagerView {
    override fun initData() {
        // A missing extra gives 0, which matches neither mode. The screen then gets the edit title
        // but shows neither the add button nor the edit section.
        mType = intent.getIntExtra(BundleKeys.TYPE, 0)
        if (mType == 2) {
            // mUserInfo is only read for type 2. In every other mode it stays null, so any userId
            // taken from it is null.
            mUserInfo = intent.getParcelableExtra(BundleKeys.INFO)
        }
    }

    private var mType: Int = 0
    private var mUserInfo: UserListInfo.UserItem? = null
    override fun setHeader() {
        // Any type other than 1, including the default 0, gets the edit title.
        if (mType == 1) {
            titlebar.setTitle(getString(R.string.add_manager))
        } else {
            titlebar.setTitle(getString(R.string.edit_manager))

        }
    }

    //用于弹框展示角色
    private var popWindow: ListRoleShowPopwindow? = null
    // pageNum is shared by the popup's refresh and load-more listeners and by getRole. getRole
    // reads it to decide whether to clear mRoleData and how to pass data to the popup.
    private var pageNum = 1

    //全局角色数据
    private var mRoleData: MutableList<PermissionManagerInfo.PermissionItem> = ArrayList()
    // One request object serves both add and update. Each click overwrites the fields it uses.
    private var mAddReq = AddUserReq()
    override fun setContentView() {
        if (mType == 1) {
            ll_edit.visibility = View.GONE
            tv_add_manager.visibility = View.VISIBLE
            // The account name comes back asynchronously through getusername, which writes it into
            // tv_account.
            iPresenter?.getusername(this)
        } else if (mType == 2) {
            //设置填充用户信息
            ll_edit.visibility = View.VISIBLE
            tv_add_manager.visibility = View.GONE
            et_account_name.setText(mUserInfo?.userName)
            tv_choose_role.text = mUserInfo?.roleName
            // The role id lives in the view's tag. The validation checks and the request both read
            // the tag, not the text.
            tv_choose_role.tag = mUserInfo?.roleId
            tv_account.text = mUserInfo?.accountName
            // The password field itself stays empty, so saving without typing one sends "" and
            // leaves the password unchanged.
            et_password.hint = "******"
        }
        tv_delete.setOnClickListener {
            showDelete()
        }
        // The first role page is requested in both modes. It arrives in getRole before the popup
        // may exist, so it only fills mRoleData.
        iPresenter?.getRole(this, pageNum)
        tv_choose_role.setOnClickListener {
            showRole()
        }
        tv_add_manager.setOnClickListener {
            if (TextUtils.isEmpty(et_account_name.text)) {
                ToastUtils.showShort(this, R.string.please_input_user_name)
                return@setOnClickListener
            }
            // A null tag gives null through ?.toString(), and TextUtils.isEmpty treats null as
            // empty.
            if (TextUtils.isEmpty(tv_choose_role.tag?.toString())) {
                ToastUtils.showShort(this, R.string.please_choose_role_name)
                return@setOnClickListener
            }
            //密码为空或者密码小于6时给提示（小于6位需要提示）
            if (TextUtils.isEmpty(et_password.text) || et_password.text.length < 6) {
                ToastUtils.showShort(this, R.string.please_input_password)
                return@setOnClickListener
            }
            mAddReq.userName = et_account_name.text.toString()
            mAddReq.password = et_password.text.toString()
            mAddReq.roleId = tv_choose_role.tag.toString()
            // tv_account is only filled by getusername. If that call failed, an empty string is
            // sent.
            mAddReq.accountName = tv_account.text.toString()
            iPresenter?.addUser(this, mAddReq)
        }

        tv_protect.setOnClickListener {
            if (TextUtils.isEmpty(et_account_name.text)) {
                ToastUtils.showShort(this, R.string.please_input_user_name)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(tv_choose_role.tag?.toString())) {
                ToastUtils.showShort(this, R.string.please_choose_role_name)
                return@setOnClickListener
            }
            //密码不为空且小于6位时给提示（为空表示不修改密码）
            if (!TextUtils.isEmpty(et_password.text) && et_password.text.length < 6) {
                ToastUtils.showShort(this, R.string.please_input_password)
                return@setOnClickListener
            }
            // accountName is not set on this path. An empty password is sent as "".
            mAddReq.userId = mUserInfo?.userId
            mAddReq.userName = et_account_name.text.toString()
            mAddReq.password = et_password.text.toString()
            mAddReq.roleId = tv_choose_role.tag.toString()
            iPresenter?.updateUser(this, mAddReq)
        }
    }

    /**
     * 展示角色相关
     */
    private fun showRole() {
        // Each show hands the popup every role loaded so far, so paging goes on from the last page
        // loaded. The listeners are reassigned because they capture this activity.
        if (popWindow == null) {
            popWindow = ListRoleShowPopwindow(this)
        }
        popWindow?.setClickBack(object : ListRoleShowPopwindow.ClickBack {
            override fun click(type: PermissionManagerInfo.PermissionItem, position: Int) {
                tv_choose_role.text = type.roleName
                tv_choose_role.tag = type.roleId
            }
        })
        popWindow?.setOnRefreshListener {
            pageNum = 1
            iPresenter?.getRole(this, pageNum)
        }
        popWindow?.setLoadMoreListener {
            // pageNum moves forward before the response arrives. getRole steps it back if the load
            // fails.
            pageNum++
            iPresenter?.getRole(this, pageNum)
        }
        //设置数据
        popWindow?.setData(mRoleData, tv_choose_role.tag, 1)
        //背景变暗
        popWindow?.setOnDismissListener { ViewUtils.lightOff(this) }
        // lightUp before showing pairs with lightOff in the dismiss listener.
        ViewUtils.lightUp(this)
        popWindow?.showAtLocation(titlebar, Gravity.BOTTOM, 0, 0)
    }

    override fun createPresenter()=AddManagerPresenter()

    override fun createView()=this


    // A null info lands in the else branch and shows an empty toast.
    override fun addUser(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }

    }

    override fun updateUser(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }

    }

    override fun deleteUser(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun getRole(info: PermissionManagerInfo?) {
        // Both indicators are stopped before the result is checked, so the spinner also stops on
        // failure.
        popWindow?.refreshLayout?.finishRefresh()
        popWindow?.refreshLayout?.finishLoadmore()
        if (info != null && info.errorCode == 0) {
            if (pageNum == 1) {
                mRoleData.clear()
            }
            // Pages are dropped when info.size equals the number of roles already held. For
            // example, with 20 held and info.size 20, nothing is added and the popup is not
            // updated. Just after the page-1 clear, 0 are held, so this only returns when
            // info.size is 0.
            if (info.size == mRoleData.size) {
                return
            }
            mRoleData.addAll(info.list)
            // Only this page goes to the popup: setData appends for pages after the first.
            popWindow?.setData(info.list, tv_choose_role.tag, pageNum)

        } else {
            // A failed load-more gives its page back, so the next load-more asks for it again.
            if (pageNum > 1) pageNum--
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun getusername(info: UserNameInfo?) {
        if (info != null && info.errorCode == 0) {
            // In add mode this is the account name that gets sent as accountName.
            tv_account.text = info.userName
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    private fun showDelete() {
        // A new confirmation popup is built on every tap.
        var popwindow = OutAttendancePopwindow(this)
        popwindow.setText(getString(R.string.pop_title), getString(R.string.show_delete_manager), getString(R.string.confirm), getString(R.string.cancel))
        popwindow.setSingleButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                // The deletion result arrives in deleteUser.
                iPresenter?.deleteUser(this@AddManagerActivity, mUserInfo?.userId)
            }
        })
        popwindow.showAtLocation(titlebar, Gravity.CENTER, 0, 0)
    }

    // Left empty. The callbacks show their own toasts directly.
    override fun showToast(s: String) {
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_add_manager
    }

}
