package com.zenbetec.base.http

import android.content.Context
import android.net.ConnectivityManager

/**
 * The network check: true when the active network is connected.
 */
object NetUtils {
    fun isNetConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
