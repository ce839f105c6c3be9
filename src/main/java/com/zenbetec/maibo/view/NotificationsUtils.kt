/*
 * Checks whether the app may post notifications and, when it may not, offers to open the app's
 * system settings page. The check picks a method by platform level: NotificationManagerCompat from
 * Android N, a reflective AppOpsManager lookup from KitKat, and an assumed yes below that.
 * goNotificationSettingPage runs the check first and builds its dialog only when the answer is no.
 */
package com.zenbetec.maibo.view

import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.zenbetec.maibo.R

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

/**
 * 说明：通知权限工具类
 */


object NotificationsUtils {
    /**
     * 判断是否开启允许通知
     * @param mContext
     * @return 返回是否开启
     */
    fun areNotificationsEnabled(mContext: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(mContext).areNotificationsEnabled()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mAppOps = mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = mContext.getApplicationInfo()
            val pkg = mContext.getApplicationContext().getPackageName()
            val uid = appInfo.uid
            // Looks up checkOpNoThrow(int, int, String) and the OP_POST_NOTIFICATION op code by
            // reflection, then compares the mode returned for this uid and package against
            // MODE_ALLOWED.
            try {
                val appOpsClass = Class.forName(AppOpsManager::class.java.getName())
                val mCheckOpNoThrowMethod = appOpsClass.getMethod(
                    CHECK_OP_NO_THROW,
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )

                val opPostNotificationValue: Field =
                    appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)

                val value = opPostNotificationValue.get(Integer.TYPE) as Int
                return mCheckOpNoThrowMethod.invoke(
                    mAppOps,
                    value, uid, pkg
                ) as Int == AppOpsManager.MODE_ALLOWED
            } catch (e: ClassNotFoundException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: NoSuchFieldException) {
            } catch (e: InvocationTargetException) {
            } catch (e: IllegalAccessException) {
            } catch (e: RuntimeException) {
            }
            // Any reflection failure is swallowed and lands here, so a check that cannot be
            // answered counts as enabled and no settings prompt is shown.
            return true
        } else {
            return true
        }
    }

    /**
     * Member names looked up by reflection in areNotificationsEnabled.
     */
    private var CHECK_OP_NO_THROW = "checkOpNoThrow"
    private var OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"


    /**
     * 如果没有开启通知就是去手机设置页面通知管理页面
     * @param mContext
     */
    fun goNotificationSettingPage(mContext: Context) {
        if (!areNotificationsEnabled(mContext)) {
            var mDialog = AlertDialog.Builder(mContext).create()
            // Not cancelable, so back presses and outside touches do not close it; only the two
            // buttons do.
            mDialog.setCancelable(false)
            mDialog.show()
            val view: View = View.inflate(mContext, R.layout.notification_layout, null)
            mDialog.setContentView(view)
            view.findViewById<View>(R.id.open).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    mDialog.cancel()
                    var localIntent = Intent()
                    //直接跳转到应用通知设置的代码：
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Opens the app details page for this package, built from the package scheme
                    // and the package name; NEW_TASK lets the start work from a non-Activity
                    // context.
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null))
                    mContext.startActivity(localIntent)
                }
            })
            view.findViewById<TextView>(R.id.close).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    // Closing only dismisses the dialog; the check runs again on the next call.
                    mDialog.cancel()
                }
            })

        }
    }
}
