/*
 * Turns each request body into its toString text, hands those bytes and the bytes of
 * HeadInput.KEY_STRING, both in HeadInput.PROTOCOL_CHARSET, to DESUtil.encrypt, and sends the
 * result as a body labelled JSON.
 */
package com.zenbetec.laoyibao.network

import android.util.Log

import com.zenbetec.base.encrypte.DESUtil

import java.io.IOException
import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

class CustomGsonRequestBodyConverter<T> : Converter<T, RequestBody> {


    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        // The APIFunction bodies are all Strings, so this is the caller's JSON text unchanged.
        val valueReplaceStr = value.toString()
        // Only the size is logged: the body holds passwords and customer data.
        Log.i("InterceptorUtil", "log: request of " + valueReplaceStr.length + " chars")
        val pint = DESUtil.encrypt(valueReplaceStr.toByteArray(Charset.forName(HeadInput.PROTOCOL_CHARSET)), HeadInput.KEY_STRING.toByteArray(Charset.forName(HeadInput.PROTOCOL_CHARSET)))
        return RequestBody.create(MEDIA_TYPE, pint)

    }

    companion object {
        private val MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")
    }

}
