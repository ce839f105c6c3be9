/*
 * Fetches a page of call history for the stored user, optionally filtered by a keyword. It uses
 * the same SELECT_CALLINFO_LIST_REQ code and callListInfo call as the call-center listing.
 * callHistory builds the body, encodes it with HeadInput and subscribes through NetApi. It then
 * hands the CallCenterInfo body, or null on failure, to the callback.
 */
package com.zenbetec.maibo.model

import android.content.Context
import android.text.TextUtils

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

class CallHistoryModel :BaseModel(){
    fun callHistory(
        context: Context,
        uId: Int,
        pageNum: Int,
        search:String?="",
        baseCallBack: BaseCallback<CallCenterInfo>
    ) {
        val jsonObject = MyJSONObject()
        val headInput = HeadInput.getInstance()
        jsonObject.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        jsonObject.put("pageNum", pageNum)
        // The page size is fixed at 10 here, unlike getCall, where the caller chooses it. No
        // callStatus is sent.
        jsonObject.put("pageSize", 10)
        // search defaults to "" and may also be null. Both count as empty, so keyWord is left out
        // and the page is unfiltered. A search of "abc" adds keyWord "abc" to the body.
        if (!TextUtils.isEmpty(search)){
            jsonObject.put("keyWord", search)
        }
        val jsonObjects = headInput.encodeRequestToObj(jsonObject, REQUEST_URL.SELECT_CALLINFO_LIST_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .callListInfo(jsonObjects
                    .toString()),
            object :
                BaseObserver<ReponseInfo<CallCenterInfo>>(context) {

                override fun onFailure(e: Throwable) {
                    // Any failure reaches the callback as null, with the Throwable dropped.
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
