/*
 * Shows a form that creates or edits a role: a name field plus switches and checkboxes, each tied
 * to fixed menu ids. The intent's type extra picks the mode (1 adds, 2 edits). In edit mode the
 * screen first asks the presenter for the role by id, then fills the controls from its menu ids in
 * getRoleInfo. The add and save buttons turn the controls into a name and an id list on one shared
 * AddRoleReq and pass it to the presenter, while delete goes through a confirmation popup. Each
 * presenter reply arrives in a callback that closes the screen with RESULT_OK when errorCode is 0,
 * or toasts the reply's error message otherwise.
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
import com.zenbetec.maibo.contract.EditRoleContract
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.RoleOneInfo
import com.zenbetec.maibo.presenter.EditRolePresenter
import com.zenbetec.maibo.req.AddRoleReq
import com.zenbetec.maibo.view.OutAttendancePopwindow
import com.zenbetec.maibo.view.SlideButton

import kotlinx.android.synthetic.main.activity_add_role.*

class AddRoleActivity : BaseMVPActivity<EditRoleContract.EditRoleView, EditRoleContract.EditRoleIPesenter>(), EditRoleContract.EditRoleView {
    // Mode from the intent: 1 adds a role and 2 edits one. It is 0 if the extra is absent.
    private var mType: Int = 0
    // Role id from the intent, used to load, save and delete the role. It is 0 when not passed.
    private var mId: Int = 0
    // One request object shared by the add and save handlers. The save handler also writes roleId
    // into it.
    private var mAddRoleReq = AddRoleReq()

    override fun createPresenter(): EditRoleContract.EditRoleIPesenter {
        return EditRolePresenter()
    }

    override fun createView(): EditRoleContract.EditRoleView {
        return this
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_add_role
    }

    override fun setHeader() {

    }

    override fun initData() {
        // setContentView branches on mType, so mType has to be read here first. Until then it is
        // 0, and neither visibility branch would run.
        mType = intent.getIntExtra(BundleKeys.TYPE, 0)
        mId = intent.getIntExtra(BundleKeys.ID, 0)
        // Any value other than 1, including 0 from a missing extra, gets the edit title.
        if (mType == 1) {
            titlebar.setTitle(getString(R.string.add_role))
        } else {
            titlebar.setTitle(getString(R.string.edit_role))
        }
    }

    override fun setContentView() {
        if (mType == 1) {
            ll_edit.visibility = View.GONE
            tv_add_role.visibility = View.VISIBLE
        } else if (mType == 2) {
            ll_edit.visibility = View.VISIBLE
            tv_add_role.visibility = View.GONE
            // The load goes through the presenter, and the controls are filled later when
            // getRoleInfo is called back.
            iPresenter?.getRoleInfo(this, mId)
        }
        tv_delete.setOnClickListener {
            showDelete()
        }
        tv_add_role.setOnClickListener {
            if (TextUtils.isEmpty(et_role.text)) {
                ToastUtils.showShort(this, R.string.please_input_role_name)
                return@setOnClickListener
            }
            // Menu ids granted by each enabled permission switch
            var list = mutableListOf<Int>()
            // Example: with center on, call checked, history unchecked and seat on, the list
            // becomes [1, 3, 9, 2, 5, 12, 13, 25, 14]. The two checkboxes count only while the
            // center switch is on.
            if (slide_center.getCheck()) {
                list.add(1)
                if (cb_call.isChecked) {
                    list.add(3)
                    list.add(9)
                }
                if (cb_history.isChecked) {
                    list.add(4)
                    list.add(11)
                }
            }
            // Id 2 is added once if any of these three switches is on, so it never appears twice
            // in the list.
            if (slide_seat.getCheck() || slide_manager.getCheck() || slide_role.getCheck()) {
                list.add(2)
            }
            if (slide_seat.getCheck()) {
                list.add(5)
                list.add(12)
                list.add(13)
                list.add(25)
                list.add(14)
            }
            if (slide_manager.getCheck()) {
                list.add(7)
                list.add(15)
                list.add(16)
                list.add(17)
                list.add(18)
            }
            if (slide_role.getCheck()) {
                list.add(8)
                list.add(19)
                list.add(20)
                list.add(21)
                list.add(22)
            }
            mAddRoleReq.roleName = et_role.text.toString()
            mAddRoleReq.menuIdList = list
            iPresenter?.addRole(this, mAddRoleReq)
        }
        // Builds the list by the same rules as the add button, then sets roleId from mId so that
        // role is the one updated.
        tv_protect.setOnClickListener {
            if (TextUtils.isEmpty(et_role.text)) {
                ToastUtils.showShort(this, R.string.please_input_role_name)
                return@setOnClickListener
            }
            // Menu ids granted by each enabled permission switch
            var list = mutableListOf<Int>()
            if (slide_center.getCheck()) {
                list.add(1)
                if (cb_call.isChecked) {
                    list.add(3)
                    list.add(9)
                }
                if (cb_history.isChecked) {
                    list.add(4)
                    list.add(11)
                }
            }
            if (slide_seat.getCheck() || slide_manager.getCheck() || slide_role.getCheck()) {
                list.add(2)
            }
            if (slide_seat.getCheck()) {
                list.add(5)
                list.add(12)
                list.add(13)
                list.add(25)
                list.add(14)
            }
            if (slide_manager.getCheck()) {
                list.add(7)
                list.add(15)
                list.add(16)
                list.add(17)
                list.add(18)
            }
            if (slide_role.getCheck()) {
                list.add(8)
                list.add(19)
                list.add(20)
                list.add(21)
                list.add(22)
            }
            mAddRoleReq.roleName = et_role.text.toString()
            mAddRoleReq.menuIdList = list
            mAddRoleReq.roleId = mId
            iPresenter?.editRole(this, mAddRoleReq)
        }
        // This switch only toggles ll_call's visibility. The checkboxes inside keep their checked
        // state while hidden, but the list-building rules skip them whenever the switch is off.
        slide_center.setOnCheckedListener(object : SlideButton.SlideButtonOnCheckedListener {
            override fun onCheckedChangeListener(isChecked: Boolean) {
                if (isChecked) {
                    ll_call.visibility = View.VISIBLE
                } else {
                    ll_call.visibility = View.GONE
                }
            }

        })
    }

    override fun editRole(info: ResultCode?) {
        // errorCode 0 means success: the caller receives RESULT_OK and this screen closes. A null
        // reply goes to the else branch and toasts instead.
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    // Uses the same success rule as editRole.
    override fun addRole(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun deleteRoleInfo(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun getRoleInfo(info: RoleOneInfo?) {
        // On failure nothing is restored, so the controls keep their layout defaults.
        if (info != null && info.errorCode == 0) {
            et_role.setText(info.roleName)
            // Restore switch states from the role's parent menu ids
            for (id in info.menuIdList) {
                // Only ids 1, 3, 4, 5, 7 and 8 restore state here, and any other id is ignored. Id 1
                // (saved whenever the center switch is on) turns that switch on by itself.
                when (id) {
                    1 -> {
                        slide_center.setChecked(true)
                        // ll_call is shown directly here, matching what the center switch's
                        // listener does when it is toggled on.
                        ll_call.visibility = View.VISIBLE
                    }
                    // A saved 3 or 4 also turns the center switch on and reveals ll_call, because
                    // this screen only adds those ids while that switch is on.
                    3 -> {
                        slide_center.setChecked(true)
                        ll_call.visibility = View.VISIBLE
                        cb_call.isChecked = true
                    }
                    4 -> {
                        slide_center.setChecked(true)
                        ll_call.visibility = View.VISIBLE
                        cb_history.isChecked = true
                    }
                    5 -> {
                        slide_seat.setChecked(true)
                    }
                    7 -> {
                        slide_manager.setChecked(true)
                    }
                    8 -> {
                        slide_role.setChecked(true)
                    }
                }
            }
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun showToast(s: String) {
    }

    private fun showDelete() {
        // The popup gets title, message, confirm and cancel text. Only the positive callback is
        // wired here, and it deletes the role at mId.
        val popwindow = OutAttendancePopwindow(this)
        popwindow.setText(getString(R.string.pop_title), getString(R.string.show_delete_role), getString(R.string.confirm), getString(R.string.cancel))
        popwindow.setSingleButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                iPresenter?.deleteRoleInfo(this@AddRoleActivity, mId)
            }

        })
        // Shown centered over the window, using titlebar as the anchor view with no offset.
        popwindow.showAtLocation(titlebar, Gravity.CENTER, 0, 0)
    }

}
