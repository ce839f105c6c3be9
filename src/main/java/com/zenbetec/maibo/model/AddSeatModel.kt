/*
 * Wraps four backend calls for parking-seat records: adding one, updating one, fetching one's
 * details, and listing the parking lots that accept insurance. Each method fills a MyJSONObject
 * with the user id read from SPUtil plus its own fields. It then has HeadInput encode that with a
 * REQUEST_URL code, sends the encoded string through the RetrofitFactory API, and subscribes with
 * NetApi.toSubscribe. Results reach the caller only through BaseCallback.onSuccess, which receives
 * null when the request fails.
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
import com.zenbetec.maibo.info.ParkingInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.req.AddSeatReq
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

class AddSeatModel :BaseModel() {
    /**
     * 接口名称：增加保单信息
     * 接口地址：seatHisAdd
     */
    fun addSeat(context :Context,addSeatInfo: AddSeatReq,baseCallBack :BaseCallback<ResultCode>){
        val params = MyJSONObject()
        // The stored UID is read with 0 as the default and cast to Int, so the stored value must
        // be an Int or the cast throws before any request is sent.
        params.put("uId",SPUtil.get(context,SPUtil.UID,0) as Int)
        params.put("seatHisName",addSeatInfo.seatHisName)
        //acceptPark为空时不传
        if(!TextUtils.isEmpty(addSeatInfo.acceptPark)){
            // TextUtils.isEmpty is true for both null and "", so the key is left out entirely in
            // either case rather than being sent as an empty value.
            params.put("acceptPark",addSeatInfo.acceptPark)
        }

        // The request code passed here must match the API method called below, since both name the
        // same endpoint.
        val request = HeadInput.getInstance()
                .encodeRequestToObj(params, REQUEST_URL.SEAT_HIS_ADD_REQ)
        // The server expects the encoded object as a plain string, hence request.toString() rather
        // than the object itself.
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().seatHisAdd(request.toString()), object : BaseObserver<ReponseInfo<ResultCode>>(context) {
            override fun onSuccees(info: ReponseInfo<ResultCode>) {
                // Only the body is handed on; the wrapper's other response fields are dropped
                // here.
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            override fun onFailure(e: Throwable) {
                // Failure is reported through onSuccess with null, so every caller of these
                // methods has to null-check the result to tell an error from a reply.
                baseCallBack.onSuccess(null)
            }

        })
    }

    /**
     * 接口名称:修改保单
     * 接口地址：seatHisUpdate
     */
    fun seatHisUpdate(context :Context,addSeatInfo: AddSeatReq,baseCallBack :BaseCallback<ResultCode>){
        val params = MyJSONObject()
        params.put("uId",SPUtil.get(context,SPUtil.UID,0) as Int)
        params.put("seatHisName",addSeatInfo.seatHisName)
        //acceptPark为空时不传
        if(!TextUtils.isEmpty(addSeatInfo.acceptPark)){
            params.put("acceptPark",addSeatInfo.acceptPark)
        }
        // Update differs from add only by these two fields, which identify and number the existing
        // record.
        params.put("seatHisId",addSeatInfo.seatHisId)
        params.put("seatHisNumber",addSeatInfo.seatHisNumber)
        val request = HeadInput.getInstance()
                .encodeRequestToObj(params, REQUEST_URL.SEAT_HIS_UPDATE_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().seatHisUpdate(request.toString()), object : BaseObserver<ReponseInfo<ResultCode>>(context) {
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
     * 接口名称：可接受保险的停车场列表
     * 接口地址：parkingList
     */
    fun parkingList(context: Context,baseCallBack: BaseCallback<ParkingInfo>){
        val params = MyJSONObject()
        params.put("uId",SPUtil.get(context,SPUtil.UID,0) as Int)
        val request = HeadInput.getInstance()
                .encodeRequestToObj(params, REQUEST_URL.PARKING_INFO_LIST_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().parkingList(request.toString()), object : BaseObserver<ReponseInfo<ParkingInfo>>(context) {
            override fun onSuccees(info: ReponseInfo<ParkingInfo>) {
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
     * 接口名称：车位查询详情
     * 接口地址：seatHisSelect
     */
    fun seatHisSelect(context: Context,seatHisId :Int,baseCallBack: BaseCallback<SeatDetailInfo>){
        val params = MyJSONObject()
        // The record id is sent under the key "id" here, not "seatHisId" as in the update request.
        params.put("id",seatHisId)
        params.put("uId",SPUtil.get(context,SPUtil.UID,0) as Int)
        val request = HeadInput.getInstance().encodeRequestToObj(params, REQUEST_URL.SEAT_HIS_SELECT_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().seatHisSelect(request.toString()),object :BaseObserver<ReponseInfo<SeatDetailInfo>>(context){
            override fun onSuccees(info: ReponseInfo<SeatDetailInfo>) {
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            override fun onFailure(e: Throwable) {
                // As in the other calls, a failed lookup yields null rather than an empty
                // SeatDetailInfo.
                baseCallBack.onSuccess(null)
            }

        })
    }
}
