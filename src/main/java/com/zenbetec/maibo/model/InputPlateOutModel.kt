/*
 * Sends two lane requests to the server and passes each reply's body to the caller's callback.
 * Each method fills a MyJSONObject with request fields and hands it to
 * HeadInput.encodeRequestToObj along with a REQUEST_URL constant. It then sends the wrapped
 * object's string through the matching Retrofit API call, subscribed by NetApi.toSubscribe with a
 * BaseObserver. Both methods report a failed request by calling onSuccess with null, so callers
 * must treat a null result as failure.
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
import com.zenbetec.maibo.info.CarNumberListInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.req.AddCarReq
import io.reactivex.disposables.Disposable

class InputPlateOutModel : BaseModel() {

    /**
     * parkingId and parkingLaneId are passed to put as given, even when null. carNumber is added
     * only when TextUtils.isEmpty is false, so a null or blank plate leaves the key out.
     */
    fun getOrderBasic(
        context: Context, parkingId: Int?, parkingLaneId: Int?, carNumber: String?,
        baseCallBack: BaseCallback<CarNumberListInfo>
    ) {
        val obj = MyJSONObject()
        obj.put("parkingId", parkingId)
        obj.put("parkingLaneId", parkingLaneId)
        if (!TextUtils.isEmpty(carNumber)) {
            obj.put("carNumber", carNumber)
        }
        val head: MyJSONObject
        // The wrapped result of encodeRequestToObj is what gets sent, not obj itself; its
        // toString() is the only argument the API call receives.
        head = HeadInput.getInstance()
            .encodeRequestToObj(obj, REQUEST_URL.GET_ORDER_BASIC_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .getOrderBasic(head.toString()),object :
            BaseObserver<ReponseInfo<CarNumberListInfo>>(context) {
                override fun onSuccees(info: ReponseInfo<CarNumberListInfo>) {
                    // The whole reply is discarded except body, which reaches the caller
                    // unchanged.
                    baseCallBack.onSuccess(info.body)
                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    // Any request failure reaches the caller as onSuccess(null) instead of through
                    // a separate error path.
                    baseCallBack.onSuccess(null)
                }

            }
        )
    }

    /**
     * All five addCarReq fields are put unconditionally. remarks is added only when non-empty,
     * matching how getOrderBasic treats carNumber.
     */
    fun leaveManually(
        context: Context, addCarReq: AddCarReq,
        baseCallBack: BaseCallback<ResultCode>
    ) {
        val obj = MyJSONObject()

        obj.put("carNumber", addCarReq.carNumber)
        obj.put("parkingLaneId", addCarReq.parkingLaneId)
        obj.put("photoUrl", addCarReq.photoUrl)
        obj.put("serialNumber", addCarReq.serialNumber)
        obj.put("parkingId", addCarReq.parkingId)
        if (!TextUtils.isEmpty(addCarReq.remarks)) {
            obj.put("remarks", addCarReq.remarks)
        }

        val head: MyJSONObject
        head = HeadInput.getInstance()
            .encodeRequestToObj(obj, REQUEST_URL.LEAVE_MANUAL_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .leaveManually(head.toString()),object :
            BaseObserver<ReponseInfo<ResultCode>>(context) {
                override fun onSuccees(info: ReponseInfo<ResultCode>) {

                    baseCallBack.onSuccess(info.body)

                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    // As in getOrderBasic, a failure is delivered as a null body.
                    baseCallBack.onSuccess(null)
                }

            }
        )
    }

}
