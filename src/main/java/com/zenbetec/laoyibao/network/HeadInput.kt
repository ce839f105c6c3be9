/*
 * Wraps a request body in a two-field envelope and prepares it for sending. The "head" carries
 * version 1, type 1, a fresh random UUID and the request code from REQUEST_URL, and head and body
 * are each stored as serialized JSON text. encodeRequestToObj also clears DESUtil.upLoadIsPress,
 * the flag that decides whether an isPress header is sent, so it must run before the request
 * leaves. encryptSendContent then DES-encrypts the final string with KEY_STRING, both encoded as
 * UTF-8.
 */
package com.zenbetec.laoyibao.network

import com.alibaba.fastjson.JSONObject
import com.zenbetec.base.encrypte.DESUtil
import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.REQUEST_URL
import java.nio.charset.Charset
import java.util.UUID

class HeadInput private constructor() {
    /**
     * 通过 REQUEST_URL 获取head对象（MyJSONObject）
     *
     * @param reqURL
     */
    private fun getHeadJsonObj(reqURL: REQUEST_URL): MyJSONObject {
        var jsonObject = MyJSONObject()
        val uuid = UUID.randomUUID()
        jsonObject.put("ver", 1)
        jsonObject.put("type", 1)
        // The UUID's two 64-bit halves go in msb and lsb, so every head built here carries a new
        // random pair.
        jsonObject.put("msb", uuid.mostSignificantBits)
        jsonObject.put("lsb", uuid.leastSignificantBits)
        jsonObject.put("mcd", reqURL.requestCode)
        return jsonObject
    }

    /**
     * 将请求的body对象 封装成请求需求的 对象
     * (加上 head字段 body字段)
     *
     */
    fun encodeRequestToObj(reqJsonObj: MyJSONObject, requestUrl: REQUEST_URL): MyJSONObject {
        DESUtil.upLoadIsPress = false   //初始化上载Press值 为false
        //head层配置
        val requestObj = MyJSONObject()
        requestObj.put("head", getHeadJsonObj(requestUrl).toString())
        requestObj.put("body", reqJsonObj.toString())
        return requestObj
    }


    /**
     * 加密待发送数据
     *
     * @param mRequestBody 待加密数据
     * @return 加密后的数组
     */
    @Throws(Exception::class)
    fun encryptSendContent(mRequestBody: String): ByteArray {
        val msgArray = mRequestBody.toByteArray(Charset.forName(PROTOCOL_CHARSET))
        return DESUtil.encrypt(msgArray, KEY_STRING.toByteArray(Charset.forName(PROTOCOL_CHARSET)))
    }

    fun isSuccess(response: JSONObject): Boolean {
        // fastjson's getIntValue yields 0 for a missing errorCode, so a response without one also
        // counts as success.
        return response.getIntValue("errorCode") == 0
    }

    companion object {
        private var headUtil: HeadInput? = null
        val KEY_STRING = "YOUR_KEY"
        val PROTOCOL_CHARSET = "utf-8"

        fun getInstance(): HeadInput {
            if (headUtil == null) {
                synchronized(HeadInput::class.java) {
                    if (headUtil == null) {
                        headUtil = HeadInput()
                    }
                }
            }
            return headUtil!!
        }

        /**
         * 获取返回数据中header中的isPress值
         *
         * @param headers 头部map
         * @return isPress 为 true 时返回 true，否则 false
         */
        fun getIspressValueFromHeaders(headers: Map<String, String>): Boolean {
            for ((key, value) in headers) {
                if (key == "isPress") {
                    // toBoolean is true only for "true" in any letter case, so "TRUE" gives true
                    // and "1" gives false. A map without the key falls through to false.
                    if (value.toBoolean())
                        return true
                    return false
                }
            }
            return false
        }
    }
}
