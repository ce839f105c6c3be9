/*
 * Sends call-center and gate-control requests: it fetches a call's details, submits how a call was
 * handled, opens or closes a lane's gate and requests a snapshot. The methods are independent and
 * share no state. Results arrive asynchronously, so callers must treat a null result as the
 * failure signal. callDealInfo is the only method that reads stored data, the user id from SPUtil,
 * and the only one that adds fields only when they have a value.
 */
package com.zenbetec.maibo.model

import android.content.Context
import android.text.TextUtils

import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.NetApi
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BaseModel
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.OpareteInfo
import com.zenbetec.maibo.info.OperateGateInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SnapPictureInfo
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Each call builds a MyJSONObject, encodes it with HeadInput under its request code, and
 * subscribes. info.body reaches baseCallBack, and a failure reaches it as null. onDispose is
 * empty.
 */
class AcceptingModel:BaseModel() {
    /**
     * The request carries only the "id" field and is encoded under SELECT_CALLINFO_REQ.
     */
    fun acceptingManager(context:Context,id:Int,baseCallBack:BaseCallback<CallCenterDetailInfo>){
        var json = MyJSONObject()
        val headInput = HeadInput.getInstance()
        json.put("id",id)
        // The encoded object is turned into a string with toString before it goes to the API
        // method.
        var acceptB: Observable<ReponseInfo<CallCenterDetailInfo>> =
            RetrofitFactory.getInstance().API().callSelectInfo(headInput.encodeRequestToObj(json, REQUEST_URL.SELECT_CALLINFO_REQ).toString())
        NetApi.toSubscribe(acceptB,object :BaseObserver<ReponseInfo<CallCenterDetailInfo>>(context){
            override fun onSuccees(info: ReponseInfo<CallCenterDetailInfo>) {
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }


        })
    }
    fun callDealInfo(context:Context,operate:OpareteInfo,baseCallBack:BaseCallback<ResultCode>){
        var json = MyJSONObject()
        val headInput = HeadInput.getInstance()
        // The cast needs the stored value to be an Int; any other type throws ClassCastException,
        // and the default given is 0.
        json.put("uId",SPUtil.get(context,SPUtil.UID,0) as Int)
        // Optional fields are added only when they have a value: empty strings and an orderId of 0
        // count as absent. For example, with callRemark "" and orderId 0 the request holds uId,
        // callStatus, callInfoId and only whichever of callDealOperation and carNumber are
        // non-empty.
        if (!TextUtils.isEmpty(operate.callRemark))
        json.put("callRemark",operate.callRemark)
        if (!TextUtils.isEmpty(operate.callDealOperation))
        json.put("callDealOperation",operate.callDealOperation)
        if (operate.orderId != 0)
        json.put("orderId",operate.orderId)
        if (!TextUtils.isEmpty(operate.carNumber))
        json.put("carNumber",operate.carNumber)
        // callStatus is always 2 and callInfoId is always sent, whatever else operate holds.
        json.put("callStatus", 2)
        json.put("callInfoId",operate.callInfoId)
        var callB: Observable<ReponseInfo<ResultCode>> =
            RetrofitFactory.getInstance().API().callDealInfo(headInput.encodeRequestToObj(json, REQUEST_URL.CALL_DEAL_REQ).toString())
        NetApi.toSubscribe(callB,object :BaseObserver<ReponseInfo<ResultCode>>(context){
            override fun onSuccees(info: ReponseInfo<ResultCode>) {
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            // The throwable is dropped, so the caller cannot tell a failed request from a response
            // with a null body.
            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }


        })
    }
    /**
     * 开门
     */
    fun gateOpening(context:Context,parkingLaneId:Int?,parkingId:Int?,baseCallBack:BaseCallback<OperateGateInfo>){
        var json = MyJSONObject()
        val headInput = HeadInput.getInstance()
        // Both ids are put as given, including null, with no check here.
        json.put("parkingLaneId",parkingLaneId)
        json.put("parkingId",parkingId)
        var gateB: Observable<ReponseInfo<OperateGateInfo>> =
            RetrofitFactory.getInstance().API().gateOpening(headInput.encodeRequestToObj(json, REQUEST_URL.GATE_OPENING_REQ).toString())
        NetApi.toSubscribe(gateB,object :BaseObserver<ReponseInfo<OperateGateInfo>>(context){
            override fun onSuccees(info: ReponseInfo<OperateGateInfo>) {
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
     * 关门
     */
    fun closingGate(context:Context,parkingLaneId:Int?,baseCallBack:BaseCallback<OperateGateInfo>){
        var json = MyJSONObject()
        val headInput = HeadInput.getInstance()
        // Only the lane id is sent, while gateOpening also sends parkingId.
        json.put("parkingLaneId",parkingLaneId)
        var gateB: Observable<ReponseInfo<OperateGateInfo>> =
            RetrofitFactory.getInstance().API().closingGate(headInput.encodeRequestToObj(json, REQUEST_URL.CLOSING_GATE_REQ).toString())
        NetApi.toSubscribe(gateB,object :BaseObserver<ReponseInfo<OperateGateInfo>>(context){
            override fun onSuccees(info: ReponseInfo<OperateGateInfo>) {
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
     * 抓拍
     */
    fun snapPictureCall(context:Context,parkingLaneId:Int?,baseCallBack:BaseCallback<SnapPictureInfo>){
        var json = MyJSONObject()
        val headInput = HeadInput.getInstance()
        json.put("parkingLaneId",parkingLaneId)
        var gateB: Observable<ReponseInfo<SnapPictureInfo>> =
            RetrofitFactory.getInstance().API().snapPictureCall(headInput.encodeRequestToObj(json, REQUEST_URL.SNAP_PICTURE_CALL_REQ).toString())
        // Only this observer passes three extra true arguments to BaseObserver; the other requests
        // use the context-only constructor.
        NetApi.toSubscribe(gateB,object :BaseObserver<ReponseInfo<SnapPictureInfo>>(context,true,true,true){
            override fun onSuccees(info: ReponseInfo<SnapPictureInfo>) {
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
