/*
 * Runs the app's main tab screen and ties it to the NIM login state. onCreate reads the stored
 * manager flag and builds the tabs: a manager tab only when the flag is 1, then the call center
 * and mine tabs. It then checks notification and storage permissions, and storage access leads to
 * the version check in ActivityManager1.getVersionInfo. Building the tabs registers an
 * online-status observer, which onDestroy removes and onNewIntent removes before it rebuilds the
 * tabs from a fresh read of the flag. Pressing back twice within two seconds finishes the screen.
 */
package com.zenbetec.maibo.ui.activity

import android.Manifest
import android.app.Activity
import android.app.TabActivity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.OnlineClient
import com.zenbetec.base.view.LoginActivityManager
import com.zenbetec.base.view.StatuBarCompat
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.common.BundleKeys
import com.zenbetec.maibo.impl.SingleButtonCallBack
import com.zenbetec.maibo.view.ActivityManager1
import com.zenbetec.maibo.view.NotificationsUtils
import com.zenbetec.maibo.view.OutAttendancePopwindow
import com.zenbetec.maibo.view.SPUtil
import crossoverone.statuslib.StatusUtil
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class MainActivity : TabActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * CENTER and MINE become the tab tags through toString ("1" and "2"), and MANAGER tags the
     * manager tab as "0".
     */
    val CENTER = 1
    val MINE = 2

    /**
     * Copy of the stored SPUtil.MANAGER value: 1 adds the manager tab, and any other value leaves
     * it out.
     */
    private var acManage: Int = 0
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private var exitTime: Long = 0

    val MANAGER: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        StatuBarCompat.setImmersiveStatusBarWithView(true, this)
        StatusUtil.setSystemStatus(this, true, false)
        LoginActivityManager.getInstance()?.clearAll()
        // The cast expects an Int to be stored under this key; with nothing stored the default 0
        // hides the manager tab.
        acManage = SPUtil.get(this, SPUtil.MANAGER, 0) as Int

        initTabWidget()
        // The settings page is only opened here; the storage check below still runs in the same
        // call.
        if (!NotificationsUtils.areNotificationsEnabled(this)) {
            NotificationsUtils.goNotificationSettingPage(this)
        }
        openStorage()
    }

    private fun openStorage() {
        // If both storage permissions are already held, version info is fetched at once. Otherwise
        // request code 1 asks for them, and a later grant reaches openStorageFinally through its
        // matching annotation.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityManager1.getVersionInfo(this)
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, 1,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setRationale(getString(R.string.need_storage))
                .setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel).build()
            )
        }
    }

    /**
     * EasyPermissions calls this once every permission of request code 1 is granted, so the
     * version check also runs when access is granted after the prompt.
     */
    @AfterPermissionGranted(1)
    private fun openStorageFinally() {
        ActivityManager1.getVersionInfo(this)
    }

    private fun getToken() {
        object : Thread() {
            override fun run() {
                try {
                    val appId = AGConnectServicesConfig.fromContext(this@MainActivity).getString("client/app_id")
                    val token = HmsInstanceId.getInstance(this@MainActivity).getToken(appId, "HCM")
                    Log.i("mainactivitygetToken", "get token:$token")
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token)
                    }
                } catch (e: ApiException) {
                    Log.e("mainactivitygetToken", "get token failed, $e")
                }
            }
        }.start()
    }

    private fun sendRegTokenToServer(token: String) {
        Log.i("mainactivity", "sending token to server. token:$token")
    }

    /**
     * Also called again from onNewIntent, so the observer is registered on every build and any old
     * tabs are cleared before new ones are added.
     */
    private fun initTabWidget() {
        observeOnlineStatus(true)
        tabHost.clearAllTabs()
        if (acManage == 1) {
            val workTab = LayoutInflater.from(applicationContext).inflate(R.layout.tab_indicator_statistics_right, null)
            workTab.findViewById<ImageView>(R.id.tab_icon_imv).setImageResource(R.drawable.tab_home)
            workTab.findViewById<TextView>(R.id.tab_text_tv).setText(R.string.tab_manager)
            // Tabs are added in order, so this manager tab takes index 0 and shifts the others up
            // by one.
            tabHost.addTab(
                tabHost.newTabSpec(MANAGER.toString()).setIndicator(workTab).setContent(
                    Intent(
                        this,
                        ManagerActivity::class.java
                    )
                )
            )
        }

        val workTab = LayoutInflater.from(applicationContext).inflate(R.layout.tab_indicator_statistics_right, null)
        workTab.findViewById<ImageView>(R.id.tab_icon_imv).setImageResource(R.drawable.tab_center)
        workTab.findViewById<TextView>(R.id.tab_text_tv).setText(R.string.tab_center)
        tabHost.addTab(tabHost.newTabSpec(CENTER.toString()).setIndicator(workTab).setContent(Intent(this, CallCenterActivity::class.java)))

        val nabTab = LayoutInflater.from(applicationContext).inflate(R.layout.tab_indicator_statistics_right, null)
        nabTab.findViewById<ImageView>(R.id.tab_icon_imv).setImageResource(R.drawable.tab_mine)
        nabTab.findViewById<TextView>(R.id.tab_text_tv).setText(R.string.tab_mine)
        tabHost.addTab(
            tabHost.newTabSpec(MINE.toString()).setIndicator(nabTab).setContent(
                Intent(
                    this,
                    MineCenterActivity::class.java
                )
            )
        )

        // Both branches select the call center tab. With the manager flag 1 the order is manager
        // 0, center 1, mine 2; without it the order is center 0, mine 1.
        if (acManage == 1) {
            tabHost.currentTab = 1
        } else {
            tabHost.currentTab = 0
        }
    }

    private fun showComplete(client: OnlineClient) {
        val popwindow = OutAttendancePopwindow(this)
        val title = getString(R.string.pop_title)
        val content = getString(R.string.show_other_worker_login)
        val confirm = getString(R.string.confirm)
        val cancel = getString(R.string.cancel)
        popwindow.setText(title, content, confirm, cancel)
        popwindow.setSingleButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                NIMClient.getService(AuthService::class.java).logout()
                SPUtil.put(this@MainActivity, SPUtil.IS_LOGIN, false)
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
            }
        })
        popwindow.setCancelButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                kickOtherClient(client)
            }
        })
        popwindow.showAtLocation(findViewById<LinearLayout>(R.id.parent_tab_flag), Gravity.CENTER, 0, 0)
    }

    private fun showExit() {
        val popwindow = OutAttendancePopwindow(this)
        val title = getString(R.string.pop_title)
        val content = getString(R.string.show_other_worker_login)
        val confirm = getString(R.string.confirm)
        val cancel = getString(R.string.cancel)
        popwindow.setText(title, content, confirm, cancel)
        popwindow.setSingleButtonCallBack(object : SingleButtonCallBack {
            override fun onPositive() {
                NIMClient.getService(AuthService::class.java).logout()
                SPUtil.put(this@MainActivity, SPUtil.IS_LOGIN, false)
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
            }
        })
        popwindow.showAtLocation(findViewById<LinearLayout>(R.id.parent_tab_flag), Gravity.CENTER, 0, 0)
    }

    /**
     * Asks NIM to sign out the given client. Only failures and exceptions show a toast; success
     * needs no further action.
     */
    fun kickOtherClient(client: OnlineClient) {
        // A failed kick is reported, since the other client stays online.
        NIMClient.getService(AuthService::class.java).kickOtherClient(client).setCallback(object : RequestCallback<Void> {
            override fun onException(exception: Throwable) {
                ToastUtils.showShort(this@MainActivity, R.string.kick_other_client_error)
            }

            override fun onSuccess(param: Void?) {
            }

            override fun onFailed(code: Int) {
                ToastUtils.showShort(this@MainActivity, R.string.kick_other_client_error)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same observer instance that initTabWidget registered.
        observeOnlineStatus(false)
    }

    /**
     * 注册或注销在线状态变化的观察者
     */
    fun observeOnlineStatus(register: Boolean) {
        // Passing true registers the observer and false unregisters the same one.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, register)
    }

    /**
     * Any status code for which wontAutoLogin is true opens CallingActivity with TYPE 1. All other
     * codes are ignored.
     */
    private val onlineStatusObserver = object : Observer<StatusCode> {
        override fun onEvent(code: StatusCode) {
            if (code.wontAutoLogin()) { // 被踢出、账号被禁用、密码错误等情况，自动登录失败
                startActivity(
                    Intent(this@MainActivity, CallingActivity::class.java)
                        .putExtra(BundleKeys.TYPE, 1)
                )
            }
        }
    }

    /**
     * 动态权限
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and the @AfterPermissionGranted method for the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * 必须要重写的两个方法
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

        // Builds a newline-separated list of the denied permissions for the rationale text.
        val sb = StringBuffer()

        for (permission in perms) {
            sb.append(permission)
            sb.append("\n")
        }

        // Drops the final newline, so "A\nB\n" becomes "A\nB".
        sb.replace(sb.length - 1, sb.length, "")

        // The settings dialog is shown only when a permission was denied with "don't ask again". A
        // plain denial shows nothing more, and the version check does not run.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.permission_content, sb))
                .setPositiveButton(getString(R.string.news_ok))
                .setNegativeButton(getString(R.string.no_ok))
                .build()
                .show()
        }
    }


    /**
     * 点击两次退出应用
     * @param event
     * @return
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The first back press shows a toast and records its time. A second press within 2000 ms
        // sets RESULT_OK and finishes. For example, presses at 10000 and 11500 ms finish the
        // screen (a gap of 1500), while a second press at 12500 ms only shows the toast again.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, resources.getString(R.string.exit_application), Toast.LENGTH_SHORT).show()
                exitTime = System.currentTimeMillis()
            } else {
                setResult(Activity.RESULT_OK)
                finish()
            }
            // Returning false without calling super keeps the default back handling from closing
            // the screen on the first press.
            return false
        }

        // All other keys and actions go through normal dispatch.
        return super.dispatchKeyEvent(event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The manager flag is read again because it may have changed while this activity stayed
        // alive. The tabs are then rebuilt to match it; the rebuild registers the status observer
        // again, so it is unregistered first.
        acManage = SPUtil.get(this, SPUtil.MANAGER, 0) as Int
        observeOnlineStatus(false)
        initTabWidget()
    }
}
