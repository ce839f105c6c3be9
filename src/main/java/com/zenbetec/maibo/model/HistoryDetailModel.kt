/*
 * Loads the details of one call record. historyDetail puts the id into a MyJSONObject and has
 * HeadInput encode it under SELECT_CALLINFO_REQ. It then sends the encoded string through the
 * callSelectInfo API method using NetApi.toSubscribe. The observer gives the callback the
 * CallCenterDetailInfo body on a response, or null on failure.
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
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.ReponseInfo

import io.reactivex.disposables.Disposable

class HistoryDetailModel :BaseModel(){

    //获取通话记录详情
    fun historyDetail(context: Context, id:Int, baseCallBack: BaseCallback<CallCenterDetailInfo>) {
        val requestBody = MyJSONObject()
        // The HeadInput instance is fetched before the body is filled, but encoding reads
        // requestBody only after id has been put.
        val head = HeadInput.getInstance()
        requestBody.put("id", id)

        val body = head.encodeRequestToObj(requestBody,
            REQUEST_URL.SELECT_CALLINFO_REQ
        )
        NetApi.toSubscribe(RetrofitFactory.getInstance()
            .API()
            .callSelectInfo(body.toString()),
            object : BaseObserver<ReponseInfo<CallCenterDetailInfo>>(context) {
                // A response reaches baseCallBack; onFailure passes null, so the caller hears of
                // a failure too.
                override fun onSuccees(info: ReponseInfo<CallCenterDetailInfo>) {
                    baseCallBack.onSuccess(info.body)
                }

                // Disposal is ignored, so no callback fires if the subscription is disposed.
                override fun onDispose(d: Disposable) {

                }

                override fun onFailure(e: Throwable) {
                    baseCallBack.onSuccess(null)

                }
            })
    }
}
