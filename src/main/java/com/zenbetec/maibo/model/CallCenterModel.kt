/*
 * Requests one page of call records for the stored user and passes the CallCenterInfo body, or
 * null on failure, to the callback. getCall builds a body from the stored uId, the caller's page
 * number and page size, and a fixed callStatus of 0. It encodes that body under
 * SELECT_CALLINFO_LIST_REQ and subscribes to the callListInfo call through NetApi.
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
import com.zenbetec.maibo.info.CallCenterInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

class CallCenterModel :BaseModel(){
    fun getCall(
        context: Context,
        uId: Int,
        pageNum: Int,
        pageSize: Int,
        baseCallBack: BaseCallback<CallCenterInfo>
    ) {
        val jsonObject = MyJSONObject()
        val heatinput = HeadInput.getInstance()
        // For example, pageNum 2 and pageSize 20 produce a body holding the stored uId, pageNum 2,
        // pageSize 20 and callStatus 0 before encoding. If no UID is stored, uId is 0.
        jsonObject.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        jsonObject.put("pageNum", pageNum)
        jsonObject.put("pageSize", pageSize)
        jsonObject.put("callStatus", 0)
        val jsonObjects = heatinput.encodeRequestToObj(jsonObject, REQUEST_URL.SELECT_CALLINFO_LIST_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .callListInfo(jsonObjects
                    .toString()),
            object :
                BaseObserver<ReponseInfo<CallCenterInfo>>(context) {

                override fun onFailure(e: Throwable) {
                    baseCallBack.onSuccess(null)

                }

                override fun onDispose(d: Disposable) {

                }

                // A response reaches baseCallBack; a failure reaches it as null.
                override fun onSuccees(info: ReponseInfo<CallCenterInfo>) {
                    baseCallBack.onSuccess(info.body)
                }
            })
    }
}
