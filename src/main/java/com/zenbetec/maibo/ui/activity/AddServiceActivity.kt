/*
 * A screen that adds a new customer (type 1) or edits an existing one (type 2), chosen by an
 * integer type read from the launching intent. The branching in setHeader and setContentView
 * relies on initData having already set mType. In add mode the presenter fetches a user name to
 * prefill the account code, and in edit mode it loads the customer, filling the fields and the
 * request's cusId. Both save buttons validate the fields, copy them into one shared AddCustomReq
 * and pass it to the presenter. Results return through the view callbacks, which show a toast and,
 * on success, set RESULT_OK and finish.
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
import com.zenbetec.maibo.contract.AddServiceContract
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.CustomInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.presenter.AddServicePresenter
import com.zenbetec.maibo.req.AddCustomReq
import com.zenbetec.maibo.view.OutAttendancePopwindow
import kotlinx.android.synthetic.main.activity_add_service.*

/**
 * 添加维护客户明细
 */
class AddServiceActivity : BaseMVPActivity<AddServiceContract.AddServiceView, AddServiceContract.AddServiceIPesenter>(), AddServiceContract.AddServiceView {

    // Mode flag: 1 means add, 2 means edit; if the extra is missing it stays 0 and setContentView
    // toggles neither set of views.
    private var mType = 0

    // Sent as seatHisId on both add and update; it comes from the intent in add mode and from the
    // loaded customer in edit mode.
    private var mSeatId = 0

    // Set only in edit mode, and used to load the customer and to delete it.
    private var mCustomId = 0

    // A single request object reused by both save buttons; in edit mode it also carries the cusId
    // that customerSelect sets.
    private var mAddCustom = AddCustomReq()

    override fun initData() {
        // getIntExtra returns 0 when the extra is absent, which matches neither mode.
        mType = intent.getIntExtra(BundleKeys.TYPE, 0)
        if (mType == 1) {
            mSeatId = intent.getIntExtra(BundleKeys.ID, 0)
        } else {
            mCustomId = intent.getIntExtra(BundleKeys.CUSTOM_ID, 0)
        }
    }



    override fun setHeader() {
        if (mType == 1) {
            titlebar.setTitle(getString(R.string.add_service))
        } else {
            titlebar.setTitle(getString(R.string.edit_service))
        }

    }

    override fun setContentView() {
        if (mType == 1) {
            ll_edit.visibility = View.GONE
            tv_add_service.visibility = View.VISIBLE
            // The reply arrives in getusername, which writes the user name into the account code
            // field.
            iPresenter?.getusername(this)

        } else if (mType == 2) {
            ll_edit.visibility = View.VISIBLE
            tv_add_service.visibility = View.GONE
            // The reply arrives in customerSelect, which fills the form.
            iPresenter?.customerSelect(this, mCustomId)
            // The stored password is not loaded into the form; the field stays blank and shows
            // only this placeholder.
            et_login_account.hint = "******"
        }

        tv_delete.setOnClickListener {
            showDelete()
        }

        tv_protect.setOnClickListener {
            if (TextUtils.isEmpty(et_service_name.text)) {
                ToastUtils.showShort(this, R.string.please_input_custom_name)
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(et_service_code.text)) {
                ToastUtils.showShort(this, R.string.please_input_custom_code)
                return@setOnClickListener
            }

            // On update the password is optional, but a non-empty one needs at least 6 characters:
            // an empty field passes, while "abcd" (4 characters) is rejected.
            if (!TextUtils.isEmpty(et_login_account.text) && et_login_account.text.length < 6) {
                ToastUtils.showShort(this, R.string.please_input_password)
                return@setOnClickListener
            }

            mAddCustom.cusName = et_service_name.text.toString()
            mAddCustom.accountName = et_service_code.text.toString()
            // When the field is blank, no password is assigned, so mAddCustom.password keeps its
            // earlier value.
            if (!TextUtils.isEmpty(et_login_account.text) && et_login_account.text.length >= 6) {
                mAddCustom.password = et_login_account.text.toString()
            }
            mAddCustom.cusRemark = et_mark_message.text.toString()
            mAddCustom.seatHisId = mSeatId
            iPresenter?.customerUpdate(this, mAddCustom)
        }

        tv_add_service.setOnClickListener {
            if (TextUtils.isEmpty(et_service_name.text)) {
                ToastUtils.showShort(this, R.string.please_input_custom_name)
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(et_service_code.text)) {
                ToastUtils.showShort(this, R.string.please_input_custom_code)
                return@setOnClickListener
            }

            // Adding needs a password: it fails when the field is empty or has fewer than 6
            // characters.
            if (TextUtils.isEmpty(et_login_account.text) || et_login_account.text.length < 6) {
                ToastUtils.showShort(this, R.string.please_input_password)
                return@setOnClickListener
            }

            mAddCustom.cusName = et_service_name.text.toString()
            mAddCustom.accountName = et_service_code.text.toString()
            mAddCustom.password = et_login_account.text.toString()
            mAddCustom.cusRemark = et_mark_message.text.toString()
            mAddCustom.seatHisId = mSeatId
            iPresenter?.customerAdd(this, mAddCustom)
        }

    }

    override fun getContentLayout() = R.layout.activity_add_service

    override fun showToast(s: String) {
    }


    override fun createPresenter(): AddServiceContract.AddServiceIPesenter {
        return AddServicePresenter()
    }

    override fun createView(): AddServiceContract.AddServiceView {
        return this
    }

    // Success is errorCode 0. A null result takes the else branch and shows an empty message.
    override fun customerAdd(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun deleteService(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    // On success the form is filled and the ids used later by update and delete are stored.
    override fun customerSelect(info: CustomInfo?) {
        if (info != null && info.errorCode == 0) {
            et_service_name.setText(info.cusName)
            et_service_code.setText(info.accountName)
            et_mark_message.setText(info.cusRemark)
            // info is non-null here, so the safe calls only handle a null seatHisId, which falls
            // back to 0.
            mSeatId = info?.seatHisId?:0
            // Keeps the loaded customer's id in the request, so a later customerUpdate refers to
            // this record.
            mAddCustom.cusId = info?.cusId?:0

        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    override fun customerUpdate(info: ResultCode?) {
        if (info != null && info.errorCode == 0) {
            ToastUtils.showShort(this, R.string.operate_success)
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    // Only add mode requests this, to prefill the account code with the returned user name.
    override fun getusername(info: UserNameInfo?) {
        if (info != null && info.errorCode == 0) {
            et_service_code.setText(info.userName)
        } else {
            ToastUtils.showShort(this, info?.errorMessage ?: "")
        }
    }

    // Asks for confirmation in a centred popup; deletion with mCustomId runs only from the
    // positive button.
    private fun showDelete() {
        val popwindow = OutAttendancePopwindow(this)
        val title = getString(R.string.pop_title)
        val message = getString(R.string.show_delete_service)
        val positive = getString(R.string.confirm)
        val negative = getString(R.string.cancel)
        popwindow.setText(title, message, positive, negative)
        popwindow.setSingleButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                iPresenter?.deleteService(this@AddServiceActivity, mCustomId)
            }
        })
        popwindow.showAtLocation(titlebar, Gravity.CENTER, 0, 0)

    }

}
