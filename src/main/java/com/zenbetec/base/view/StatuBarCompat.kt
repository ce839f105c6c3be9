package com.zenbetec.base.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatuBarCompat {
    /**
     * With flag true the status bar turns transparent and the content is laid out beneath it.
     * Flags already set on the decor view (e.g. a light status bar) are kept.
     */
    @JvmStatic
    fun setImmersiveStatusBarWithView(flag: Boolean, activity: Activity) {
        if (!flag) return
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not define it.
     */
    @JvmStatic
    fun getStateBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
