/*
 * Sets fixed headers on each request passing through, and adds isPress only while
 * DESUtil.upLoadIsPress is true. After the response arrives, it copies the response's isPress
 * header into DESUtil.isPress.
 */
package com.zenbetec.laoyibao.network

import android.text.TextUtils
import com.zenbetec.base.encrypte.DESUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal object HeaderInterceptor : Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("Accept", "*/*")
            .header("Accept-Language", "zh-cn")
            .header("Connection", "Keep-Alive")
            .header("Proxy-Connection", "Keep-Alive")
            .header("Pragma", "no-cache")
            .header("Content-Type","application/octet-stream")
        if (DESUtil.upLoadIsPress)
            builder.header("isPress", DESUtil.upLoadIsPress.toString())
        val response = chain.proceed(builder.build())
        val headerIsPress = response.header("isPress")
        // A missing or empty header resets isPress to false, so a true from an earlier response
        // never carries over.
        if (!TextUtils.isEmpty(headerIsPress)) {
            DESUtil.isPress = headerIsPress!!.toBoolean()
        } else {
            DESUtil.isPress = false
        }
        return response
    }
}
