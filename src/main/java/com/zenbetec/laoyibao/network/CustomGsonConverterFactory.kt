/*
 * Retrofit converter factory that pairs CustomGsonRequestBodyConverter for outgoing bodies with a
 * Gson-backed CustomGsonResponseBodyConverter for replies. It returns a converter for every type
 * it is asked about, and Retrofit takes the first factory that answers, so factories added after
 * it are never consulted.
 */
package com.zenbetec.laoyibao.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class CustomGsonConverterFactory : Converter.Factory {
    private var gson: Gson? = null

    override fun requestBodyConverter(type: Type?, parameterAnnotations: Array<Annotation>?, methodAnnotations: Array<Annotation>?, retrofit: Retrofit?): Converter<*, RequestBody>? {
        // The type is ignored, and every body goes through toString.
        return CustomGsonRequestBodyConverter<Any?>()
    }
    //TypeToken.get(type)的作用是将传入的type转化生成TypeToken
    //调用gson.getAdapter
    //最后使用CustomGsonResponseBodyConverter对gson,adapter值进行封装在convert中实现对转化数据的处理以及最终的数据实体类的序列化
    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        val adapter = gson!!.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return CustomGsonResponseBodyConverter<Any>(gson!!, adapter)
    }

    companion object {


        fun create(): CustomGsonConverterFactory {
            return create(Gson())
        }

        fun create(gson: Gson?): CustomGsonConverterFactory {
            return CustomGsonConverterFactory(gson)
        }
    }

    /**
     * Rejecting null here is what keeps both gson!! uses from ever throwing.
     */
    private constructor(gson: Gson?) {
        if (gson == null){
        throw NullPointerException("gson == null") } else {
            this.gson = gson
        }
    }

}
