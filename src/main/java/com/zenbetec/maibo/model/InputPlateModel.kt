/*
 * Sends a vehicle record entered by hand. getOrderBasic copies AddCarReq fields into a
 * MyJSONObject and encodes it with HeadInput under MANUA_LENTRY_REQ. It then posts the string
 * through the manuaLentry API method with NetApi.toSubscribe. The caller's BaseCallback gets the
 * ResultCode body on a response and null on failure, while onDispose does nothing.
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
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.req.AddCarReq

import io.reactivex.disposables.Disposable

class InputPlateModel :BaseModel(){

    //手动录入车辆
    fun getOrderBasic(context: Context, addCarReq: AddCarReq, baseCallBack: BaseCallback<ResultCode>) {
        val requestBody = MyJSONObject()
        // carNumber, parkingLaneId, photoUrl, serialNumber and parkingId are put exactly as given,
        // with no empty checks in this method.
        requestBody.put("carNumber", addCarReq.carNumber)
        requestBody.put("parkingLaneId", addCarReq.parkingLaneId)
        requestBody.put("photoUrl", addCarReq.photoUrl)
        requestBody.put("serialNumber", addCarReq.serialNumber)
        requestBody.put("parkingId", addCarReq.parkingId)
        // The vehicleType key carries the request's licensePlateColor value.
        requestBody.put("vehicleType", addCarReq.licensePlateColor)
        // TextUtils.isEmpty is true for null and for "", so remarks is sent only when it has at
        // least one character; for example, "  " is still sent.
        if (!TextUtils.isEmpty(addCarReq.remarks)){
            requestBody.put("remarks", addCarReq.remarks)
        }
        val head = HeadInput.getInstance().encodeRequestToObj(requestBody,
                REQUEST_URL.MANUA_LENTRY_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance()
                .API()
                .manuaLentry(head.toString()),
                object : BaseObserver<ReponseInfo<ResultCode>>(context){
                    // A response reaches baseCallBack; errors reach it as null from onFailure.
                    override fun onSuccees(info: ReponseInfo<ResultCode>) {
                        baseCallBack.onSuccess(info.body)
                    }

                    override fun onDispose(d: Disposable) {

                    }

                    // The Throwable e is not passed on, so only the null value tells the caller
                    // that the entry failed.
                    override fun onFailure(e: Throwable) {
                        baseCallBack.onSuccess(null)

                    }
                })
    }
}
