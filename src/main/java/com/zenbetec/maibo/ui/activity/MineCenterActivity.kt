/*
 * Shows the signed-in user's profile screen: it reads the stored name and type, fills the code and
 * version labels, and wires up the exit button, the call switch and the version row. The presenter
 * is asked for the call switch state only when type is 3 or 4. The presenter's answers come back
 * through getCallOnOff, setCallOnOff and logout, which either apply the value or show the returned
 * error message. Exiting goes through a confirmation popup, whose positive button clears the
 * session locally and opens the login screen.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.contract.MineCenterContract.MineCenterIPesenter
import com.zenbetec.maibo.contract.MineCenterContract.MineCenterView
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.info.CallOnOffInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.load.AppUtils
import com.zenbetec.maibo.presenter.MineCenterPresenter
import com.zenbetec.maibo.view.ActivityManager1
import com.zenbetec.maibo.view.OutAttendancePopwindow
import com.zenbetec.maibo.view.SPUtil
import com.zenbetec.maibo.view.SlideButton
import kotlinx.android.synthetic.main.activity_mine_center.*

class MineCenterActivity : BaseMVPActivity<MineCenterView, MineCenterIPesenter>(), MineCenterView {

    private var name: String? = null
    private var type: Int = 0
    override fun getContentLayout(): Int = R.layout.activity_mine_center

    override fun initData() {
        // Each cast assumes the stored value has the same type as the default passed in.
        name = SPUtil.get(this, SPUtil.NAME, "") as String
        type = SPUtil.get(this, SPUtil.TYPE, 0) as Int
    }

    override fun setContentView() {
        // When no name is stored, name is the empty default and the label shows only the
        // code_number text.
        tv_code.text = getString(R.string.code_number) + name
        tv_version.text = AppUtils.getVerName(this)
        slide_call.setSmallCircleModel(Color.parseColor("#3C62D0"),Color.parseColor("#3C62D0"),Color.parseColor("#3C62D0"),Color.parseColor("#9199C1"))
        // Only types 3 and 4 show the call row; for any other type the switch stays hidden and no
        // state is requested here.
        if (type == 3 || type == 4) {
            rl_call.visibility = View.VISIBLE
            iPresenter?.getCallOnOff(this)
        }
        tv_exit_account.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                showDelete()
            }
        })

        slide_call.setOnCheckedListener(object : SlideButton.SlideButtonOnCheckedListener {
            override fun onCheckedChangeListener(isChecked: Boolean) {
                // Each toggle goes straight to the presenter, and its reply matters only on
                // failure, as handled in setCallOnOff.
                iPresenter?.setCallOnOff(this@MineCenterActivity, isChecked)
            }
        })

        rl_version.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ActivityManager1.getVersionInfo(this@MineCenterActivity)
            }
        })
    }

    override fun setHeader() {

    }

    override fun createPresenter(): MineCenterIPesenter {
        return MineCenterPresenter()
    }

    override fun createView(): MineCenterView {
        return this
    }

    override fun showToast(s: String) {

    }

    override fun getCallOnOff(info: CallOnOffInfo?) {
        if (info != null && info.errorCode == 0) {
            // On success the switch follows the server value; a nonzero errorCode shows the
            // message instead, and a null info shows an empty toast.
            slide_call.setChecked(info.callOnOffValue)
        } else {
            ToastUtils.showShort(this@MineCenterActivity, info?.errorMessage ?: "")
        }
    }

    override fun setCallOnOff(info: ResultCode?) {
        // Only failures are reported, and the switch is left where the user put it.
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this@MineCenterActivity, info?.errorMessage ?: "")
        }
    }

    override fun logout(info: ResultCode?) {
        if (info == null || info.errorCode != 0) {
            ToastUtils.showShort(this@MineCenterActivity, info?.errorMessage ?: "")
        }
    }

    private fun showDelete() {
        val popWindow = OutAttendancePopwindow(this)
        popWindow.setText(getString(R.string.pop_title), getString(R.string.you_should_exit), getString(R.string.confirm), getString(R.string.cancel))
        popWindow.setSingleButtonCallBack(object : SingleButtonCallBack{
            override fun onPositive() {
               // The local sign-out below does not wait for this request: the IM logout, clearing
               // IS_LOGIN and the jump to LoginActivity all happen at once, and finish takes this
               // screen off the back stack.
               iPresenter?.logout(this@MineCenterActivity)
                NIMClient.getService(AuthService::class.java).logout()
                SPUtil.put(this@MineCenterActivity, SPUtil.IS_LOGIN, false)
                startActivity(Intent(this@MineCenterActivity, LoginActivity::class.java))
                finish()
            }
        })
        // iv_head serves only as the anchor view; Gravity.CENTER with zero offsets centres the
        // popup in the window.
        popWindow.showAtLocation(iv_head, Gravity.CENTER, 0, 0)
    }
}
