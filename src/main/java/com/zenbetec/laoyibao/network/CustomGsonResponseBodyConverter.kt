/*
 * Decodes each reply with DESUtil.decodeResponse into a fastjson object, serializes it back to
 * text and lets the Gson TypeAdapter build the result type. Before parsing, a body errorCode of
 * 300 launches an activity through an implicit intent, and parsing still goes on afterwards.
 */
package com.zenbetec.laoyibao.network

import android.content.Intent
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.zenbetec.base.encrypte.DESUtil
import com.zenbetec.base.view.LoginActivityManager

import java.io.IOException
import java.io.Reader
import java.io.StringReader

import okhttp3.ResponseBody

import retrofit2.Converter

class CustomGsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        // bytes() reads the whole reply into memory and closes it, so the body cannot be read a
        // second time.
        val jsonObject = DESUtil.decodeResponse(value.bytes(), DESUtil.isPress)
        // WriteMapNullValue keeps null fields as explicit nulls in the text that Gson parses.
        val valueString = JSONObject.toJSONString(jsonObject, SerializerFeature.WriteMapNullValue)
        // Only the size is logged: the body holds tokens and customer data.
        Log.i("InterceptorUtil", "log: response of " + valueString.length + " chars")
        if (jsonObject.getJSONObject("body").get("errorCode") == 300) {
            val instance = LoginActivityManager.getInstance()
            if (instance != null) {
                val context = instance.getContext()
                if (context != null) {
                    // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an
                    // Activity.
                    context.startActivity(Intent()
                            .setAction("customer_action_here").putExtra("type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
        val reader = StringToReader(valueString)
        val jsonReader = gson.newJsonReader(reader)
        try {
            return adapter.read(jsonReader)
        } finally {
            reader.close()
            jsonReader.close()
        }
    }

    private fun StringToReader(json: String): Reader {
        return StringReader(json)
    }
}
