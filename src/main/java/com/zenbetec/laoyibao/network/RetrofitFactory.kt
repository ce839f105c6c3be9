/*
 * Builds one OkHttp client and one Retrofit instance on the first getInstance call, and hands out
 * the generated APIFunction through API(). Retrofit resolves endpoints against Constant.baseUrl,
 * converts bodies with CustomGsonConverterFactory and returns RxJava2 types. Because init reads
 * MyApplication.myApplication, getInstance must not run before MyApplication.onCreate has set it.
 */
package com.zenbetec.laoyibao.network

import com.zenbetec.maibo.MyApplication
import com.zenbetec.maibo.common.Constant
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitFactory{

    private lateinit var mAPIFunction: APIFunction

    companion object{
        private var mStructureRetrofitFactory: RetrofitFactory? = null
        fun getInstance(): RetrofitFactory {
            if (mStructureRetrofitFactory == null) {
                synchronized(RetrofitFactory::class.java) {
                    if (mStructureRetrofitFactory == null)
                        mStructureRetrofitFactory =
                            RetrofitFactory()
                }
            }
            return mStructureRetrofitFactory!!
        }
    }

    init {
        // 1024 * 1024 * 100 is 104,857,600 bytes of disk cache, kept in HttpCache under the app's
        // cache directory.
        val cache = Cache(File(MyApplication.myApplication.cacheDir, "HttpCache"), 1024 * 1024 * 100)
        val client = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(32, 5L, TimeUnit.MINUTES))
            .retryOnConnectionFailure(false)
            .addInterceptor(InterceptorUtil.HeaderInterceptor())
            .addInterceptor(InterceptorUtil.LogInterceptor())
            .build()
        val mRetrofit = Retrofit.Builder()
            .baseUrl(Constant.baseUrl)
            .addConverterFactory(CustomGsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
        mAPIFunction = mRetrofit.create(APIFunction::class.java)
    }

    fun API(): APIFunction {
        return mAPIFunction
    }
}
