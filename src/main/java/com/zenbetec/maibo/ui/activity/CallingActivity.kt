/*
 * Shows a two-button prompt whose behavior depends on the TYPE extra read in initData. Type 1
 * reports another worker's login, so it hides the cancel button and divider. Confirming in that
 * mode logs out of the NIM session, stores IS_LOGIN as false and opens the login screen. Any other
 * type, including a missing extra (0), confirms by stopping the call sound and opening the main
 * screen.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.zenbetec.base.mvp.BaseActivity
import com.zenbetec.maibo.MyApplication
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.nimchat.AVChatSoundPlayer
import com.zenbetec.maibo.view.SPUtil

class CallingActivity : BaseActivity() {
    private var chat_id : Long = 0L
    /**
     * The value 1 selects the other-worker-login mode. It defaults to 0 when the intent lacks the
     * extra.
     */
    private var mType : Int = 0

    override fun initData() {
        chat_id = intent.getLongExtra(BundleKeys.CHAT_ID, 0)
        mType = intent.getIntExtra(BundleKeys.TYPE,0)
    }

    override fun setContentView() {
        if(mType == 1){
            findViewById<TextView>(R.id.pop_tips).setText(R.string.show_other_worker_login)
            findViewById<TextView>(R.id.out_attendance_cancel).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
        }
        findViewById<TextView>(R.id.out_attendance_confirm).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(mType == 1){
                    var authService = NIMClient.getService(AuthService::class.java);
                    authService.logout();
                    SPUtil.put(this@CallingActivity,SPUtil.IS_LOGIN,false)
                    startActivity(Intent(this@CallingActivity, LoginActivity::class.java))
                } else {
                    AVChatSoundPlayer.instance(MyApplication.myApplication).stop()
                    startActivity(Intent(this@CallingActivity, MainActivity::class.java))
                }
                finish()
            }
        })
        findViewById<TextView>(R.id.out_attendance_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Cancel stops the sound only outside type 1, following the same split as the
                // confirm button. Both buttons finish this screen.
                if(mType != 1){
                    AVChatSoundPlayer.instance(MyApplication.myApplication).stop()
                }
                finish()
            }
        })
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_calling
    }

    override fun setHeader() {
    }
}
