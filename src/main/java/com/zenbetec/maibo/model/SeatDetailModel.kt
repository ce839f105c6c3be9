/*
 * Deletes one seat history record or loads its details, each with one server request. Both methods
 * have HeadInput encode their JSON fields under their own request code and send the string through
 * the Retrofit API. They report back only through BaseCallback.onSuccess, with the body on success
 * and null on failure. No state is kept between calls.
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
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

class SeatDetailModel : BaseModel() {
    /**
     * Sends only the record id, without the stored uId, and passes the server's ResultCode or null
     * to the caller.
     */
    fun seatHisDelete(context: Context, id:Int, baseCallBack: BaseCallback<ResultCode>) {
        val jsonData: MyJSONObject = MyJSONObject()
        jsonData.put("id", id)
        val request: MyJSONObject =
            HeadInput.getInstance().encodeRequestToObj(jsonData, REQUEST_URL.SEAT_HIS_DELETE_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().seatHisDelete(request.toString()), object : BaseObserver<ReponseInfo<ResultCode>>(context) {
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
     * Unlike the delete call, this one sends the stored uId along with the record id, and uId
     * falls back to 0 when none is saved.
     */
    fun seatHisSelect(context: Context, seatHisId:Int,baseCallBack: BaseCallback<SeatDetailInfo>) {
        val jsonData: MyJSONObject = MyJSONObject()
        jsonData.put("id", seatHisId)
        jsonData.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        val request: MyJSONObject =
            HeadInput.getInstance().encodeRequestToObj(jsonData, REQUEST_URL.SEAT_HIS_SELECT_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().seatHisSelect(request.toString()), object : BaseObserver<ReponseInfo<SeatDetailInfo>>(context) {
            override fun onSuccees(info: ReponseInfo<SeatDetailInfo>) {
                // The SeatDetailInfo body is passed on without checking any result code.
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            // On failure baseCallBack gets null, so callers hear of it.
            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }
        })
    }
}
