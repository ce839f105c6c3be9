package com.zenbetec.laoyibao.network

import android.util.Log
import okhttp3.Interceptor

/**
 * The interceptor holder: the existing HeaderInterceptor, and a logger of each
 * request and response.
 */
object InterceptorUtil {
    fun HeaderInterceptor(): Interceptor = com.zenbetec.laoyibao.network.HeaderInterceptor

    fun LogInterceptor() = Interceptor { chain ->
        val request = chain.request()
        Log.i("InterceptorUtil", "request: ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        Log.i("InterceptorUtil", "response: ${response.code()} ${request.url()}")
        response
    }
}
