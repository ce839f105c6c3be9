/*
 * Fetches and sets the user's call on/off switch and logs the user out, each with one request to
 * the server. Every method reads the stored uId, has HeadInput wrap the JSON fields under a
 * request code, sends the encoded string through the Retrofit API and subscribes via
 * NetApi.toSubscribe. Results come back only through BaseCallback.onSuccess: the response body on
 * success, or null on any failure. The methods share no state and can be called in any order.
 */
package com.zenbetec.maibo.model

import android.content.Context

import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.NetApi
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BaseModel
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.info.CallOnOffInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

class MineCenterModel : BaseModel() {
    /**
     * Calls baseCallBack once per request, with a CallOnOffInfo or null, so callers must check for
     * null before reading it.
     */
    fun getCallOnOff(context: Context, baseCallBack: BaseCallback<CallOnOffInfo>) {
        val jsonData: MyJSONObject = MyJSONObject()
        // With no stored uId the default 0 is sent, and the cast throws if something other than an
        // Int was saved under that key.
        jsonData.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        val request: MyJSONObject =
            HeadInput.getInstance().encodeRequestToObj(jsonData, REQUEST_URL.CUSTOMER_INFO_GET_CALL_ON_OFF_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().getCallOnOff(request.toString()), object : BaseObserver<ReponseInfo<CallOnOffInfo>>(context) {
            override fun onSuccees(info: ReponseInfo<CallOnOffInfo>) {
                // The body is passed on as it is, and no result code is checked here.
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            // Failures end here and reach baseCallBack as a null result.
            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }
        })
    }

    /**
     * isCall goes out under the key "bool", so true asks the server to turn calls on and false
     * asks it to turn them off.
     */
    fun setCallOnOff(context: Context, isCall: Boolean, baseCallBack: BaseCallback<ResultCode>) {
        val jsonData: MyJSONObject = MyJSONObject()
        jsonData.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        jsonData.put("bool", isCall)
        val request: MyJSONObject =
            HeadInput.getInstance().encodeRequestToObj(jsonData, REQUEST_URL.CUSTOMER_INFO_SET_CALL_ON_OFF_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().setCallOnOff(request.toString()), object : BaseObserver<ReponseInfo<ResultCode>>(context) {
            override fun onSuccees(info: ReponseInfo<ResultCode>) {
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }
        })
    }

    /**
     * Only sends the logout request; nothing stored locally, such as the uId, is cleared here.
     */
    fun logout(context: Context, baseCallBack: BaseCallback<ResultCode>) {
        val jsonData: MyJSONObject = MyJSONObject()
        jsonData.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        val request: MyJSONObject =
            HeadInput.getInstance().encodeRequestToObj(jsonData, REQUEST_URL.LOGOUT_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().logout(request.toString()), object : BaseObserver<ReponseInfo<ResultCode>>(context) {
            override fun onSuccees(info: ReponseInfo<ResultCode>) {
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }
        })
    }
}
