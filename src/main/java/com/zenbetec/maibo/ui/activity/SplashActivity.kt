/*
 * Shows the splash layout, reads the login and guide flags, and after a two-second timer opens one
 * of three screens before finishing itself. If the guide has not been shown, it goes to
 * GuidesActivity. Otherwise a stored login leads to MainActivity, and anything else leads to
 * LoginActivity.
 */
package com.zenbetec.maibo.ui.activity

import android.content.Intent
import android.util.Log

import com.zenbetec.base.mvp.BaseActivity
import com.zenbetec.base.view.StatuBarCompat
import com.zenbetec.maibo.R
import com.zenbetec.maibo.view.SPUtil

import crossoverone.statuslib.StatusUtil

import java.util.Timer
import java.util.TimerTask

class SplashActivity : BaseActivity() {
    override fun getContentLayout(): Int = R.layout.activity_splash
    override fun initData() {
        //读取登录状态和是否显示过向导
        isLogin =  SPUtil.get(this,SPUtil.IS_LOGIN,false) as Boolean
        hasGuideShowed = SPUtil.getPhone(this, SPUtil.HAS_GUIDE_SHOW, false) as Boolean
    }
    private var hasGuideShowed = false

    private var isLogin = false

    /**
     * One Timer per activity instance; its background thread runs the single scheduled task.
     */
    private val timer = Timer()

    override fun setHeader() {
        StatusUtil.setSystemStatus(this, true, false) //第二个参数是是否沉浸,第三个参数是状态栏字体是否为深色
            // Applies the immersive status bar after the status settings above.
            StatuBarCompat.setImmersiveStatusBarWithView(true, this);
    }

    override fun setContentView() {
        delayOpen()
        Log.e("onCreate1111111111", "MyApplication")
    }

    /**
     * 开启延迟任务，2秒后根据向导和登录状态跳转页面
     */
    fun delayOpen() {

        // TimerTask.run executes on the Timer's background thread after 2000 ms, using whatever
        // the flags held at that moment. The task finishes this screen, and onDestroy cancels the
        // timer, so leaving early opens nothing and the timer's thread ends either way.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The guide flag is checked first, so the login flag matters only once the guide
                // has been shown.
                if (hasGuideShowed) {
                    //已登录跳转主页，否则跳转登录页
                    if(isLogin){
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                MainActivity::class.java
                            )
                        )
                    }else{
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                LoginActivity::class.java
                            )
                        )
                    }

                } else {
                    //未显示过向导，跳转向导页
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            GuidesActivity::class.java
                        )
                    )

                }
                // Finishing after startActivity keeps the splash out of the back stack, whichever
                // screen was opened.
                this@SplashActivity.finish()
            }

        }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

}
