/*
 * Runs the login screen. It checks the name, the password and the agreement checkbox, then asks
 * the presenter to log in. The presenter answers through getLogin, which on success clears stored
 * preferences, saves the new session and requests IM credentials. getAccId then opens the main
 * screen, stores the token and account ID, and logs into the NIM IM service. When that login
 * succeeds, it starts vivo push and turns on message notifications.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.vivo.push.PushClient
import com.zenbetec.base.mvp.BaseMVPActivity
import com.zenbetec.base.view.StatuBarCompat
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.base.view.ViewUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.contract.LoginContract
import com.zenbetec.maibo.info.AccIdInfo
import com.zenbetec.maibo.info.LoginInfo1
import com.zenbetec.maibo.presenter.LoginPresenter
import com.zenbetec.maibo.view.ActivityManager1
import com.zenbetec.maibo.view.SPUtil
import crossoverone.statuslib.StatusUtil
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseMVPActivity<LoginContract.LoginView, LoginContract.LoginIPesenter>(),LoginContract.LoginView{

    override fun initData() {
        SPUtil.putPhone(this, SPUtil.HAS_GUIDE_SHOW,true)
        // Prefills the name with the account that getLogin saved last time, or an empty string if
        // none is stored. The cast assumes the stored value is a String.
        name = SPUtil.get(this, SPUtil.ACCOUNT, "") as String
    }

    override fun setHeader() {
        StatuBarCompat.setImmersiveStatusBarWithView(true, this)
        StatusUtil.setSystemStatus(this, true, false)
    }

    // Set in initData and read in setContentView, so initData must run first, or reading this
    // lateinit property throws.
    private lateinit var name: String

    override fun setContentView() {
        et_login_name.setText(name)
        login_layout_eyes.setOnClickListener {
            // Each tap flips the selected state, and ViewUtils.changeStatus receives the new state
            // together with the current password text.
            login_layout_eyes.isSelected = !login_layout_eyes.isSelected
            ViewUtils.changeStatus(et_login_password,login_layout_eyes.isSelected,et_login_password.text.toString())
        }
        tv_login.setOnClickListener {
            // The checks run in order, so only the first failing one shows a toast. The name is
            // trimmed before sending (" bob " becomes "bob"), but the password is sent as typed.
            if(TextUtils.isEmpty(et_login_name.text)){
                ToastUtils.showShort(this,R.string.show_hint_name)
            }else if(TextUtils.isEmpty(et_login_password.text)){
                ToastUtils.showShort(this,R.string.show_hint_password)
            }else if(!mCheckBox.isChecked){
                ToastUtils.showShort(this,"请阅读并同意用户协议和隐私政策")
            }else{
                // Nothing is sent if iPresenter is null; otherwise the reply arrives later through
                // getLogin.
                iPresenter?.getLogin(this, et_login_name.text.toString().trim(), et_login_password.text.toString())
            }
        }
        login_layout_eyes.setOnClickListener {
            login_layout_eyes.isSelected = !login_layout_eyes.isSelected
            ViewUtils.changeStatus(et_login_password,login_layout_eyes.isSelected,et_login_password.text.toString())
        }
        delete.setOnClickListener {
            et_login_password.setText(null)
        }
        tv_privacy.setOnClickListener {
            // Both agreement links open WebViewActivity, passing the page URL and a localized
            // title as extras.
            startActivity(Intent(this, WebViewActivity::class.java).putExtra(BundleKeys.URL, "http://callcenter.example/callCenterWeb/callPrivacyAgreement.html").putExtra(BundleKeys.NAME, getString(R.string.login_privacy)))
        }
        tv_user.setOnClickListener {
            startActivity(Intent(this, WebViewActivity::class.java).putExtra(BundleKeys.URL, "http://callcenter.example/callCenterWeb/callUserAgreement.html").putExtra(BundleKeys.NAME, getString(R.string.login_user)))
        }
    }



    override fun getContentLayout(): Int {
        return R.layout.activity_login
    }



    override fun createPresenter(): LoginContract.LoginIPesenter {
        return LoginPresenter()
    }

    override fun createView(): LoginContract.LoginView {
        return this
    }

    override fun getLogin(info1: LoginInfo1) {
        // A non-zero errorCode means failure, and a null message shows an empty toast.
        if(info1.errorCode!=0)ToastUtils.showShort(this,info1.errorMessage?:"")
        else{
            // Clearing first removes every value from any earlier session before the new account's
            // fields are written. The typed name is saved last so initData can prefill it next
            // time.
            SPUtil.clear(this)
            SPUtil.put(this,SPUtil.UID,info1.accountId)
            SPUtil.put(this,SPUtil.NAME,info1.accountName)
            SPUtil.put(this,SPUtil.NUMBER,info1.number?:"")
            SPUtil.put(this,SPUtil.IS_LOGIN,true)
            SPUtil.put(this,SPUtil.MANAGER,info1.acManage)
            SPUtil.put(this,SPUtil.TYPE,info1.type)
            SPUtil.put(this, SPUtil.ACCOUNT, et_login_name.text.toString())
            // This starts the second step, fetching the IM account ID and token, which arrive in
            // getAccId.
            iPresenter?.getAccId(this)
        }
    }

    override fun getAccId(info: AccIdInfo) {
        if(info.errorCode!=0)ToastUtils.showShort(this,info.errorMessage?:"")
        else{
            // The main screen opens and this activity finishes before the IM login completes.
            // Errors from that login are only logged.
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            finish()
            SPUtil.put(this,SPUtil.TOKEN,info.token)
            SPUtil.put(this,SPUtil.ACC_ID,info.accid)
            // Builds NIM credentials from the returned accid and token. This local shadows the
            // method parameter of the same name.
            var info=com.netease.nimlib.sdk.auth.LoginInfo(info.accid,info.token)
            NIMClient.getService(AuthService::class.java).login(info)
                .setCallback(object: RequestCallback<com.netease.nimlib.sdk.auth.LoginInfo>{
                    override fun onException(p0: Throwable?) {
                        Log.d("onException",(p0?.printStackTrace()).toString())
                    }

                    override fun onSuccess(p0: com.netease.nimlib.sdk.auth.LoginInfo?) {
                        Log.d("onSuccess",p0.toString())

                        // set up vivo push and enable message notifications once logged in
                        val pushClient = PushClient.getInstance(this@LoginActivity)
                        // The push client is initialized first, then the manifest is checked, then
                        // a registration ID is requested.
                        pushClient.initialize();
                        pushClient.checkManifest();
                        pushClient.getRegId();

                        // Enables NIM notifications and sets the app's own message-notify flag,
                        // only after IM login succeeds.
                        NIMClient.toggleNotification(true)
                        ActivityManager1.setMessageNotify(true)
                    }

                    override fun onFailed(p0: Int) {
                        Log.d("onFailed",p0.toString())
                    }

                })

        }
    }

    override fun showToast(s: String) {

    }
}
