/*
 * Loads the seat history list for the stored user with a single request and returns it through a
 * callback. HeadInput encodes the uId from SPUtil under SEAT_HIS_LIST_REQ, and the request goes
 * out through seatHisList. The body arrives through onSuccess, or null if the request fails.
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
import com.zenbetec.maibo.info.SeatManagerInfo
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

class SeatManagerModel : BaseModel() {
    fun getSeat(context: Context, baseCallBack: BaseCallback<SeatManagerInfo>) {
        val jsonData: MyJSONObject = MyJSONObject()
        // Defaults to 0 when no uId is stored, and the cast throws if the stored value is not an
        // Int.
        jsonData.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        val request: MyJSONObject =
            HeadInput.getInstance().encodeRequestToObj(jsonData, REQUEST_URL.SEAT_HIS_LIST_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().seatHisList(request.toString()), object : BaseObserver<ReponseInfo<SeatManagerInfo>>(context) {
            override fun onSuccees(info: ReponseInfo<SeatManagerInfo>) {
                // The whole list body is passed on unchanged, because no paging fields are sent
                // with this request.
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            // Errors reach baseCallBack as a null result.
            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }
        })
    }
}
