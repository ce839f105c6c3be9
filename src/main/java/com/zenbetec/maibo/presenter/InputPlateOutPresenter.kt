/*
 * Backs manual vehicle exit for a view typed EditSeatNameView. getOrderBasic looks up plate
 * records for a parking lot and lane. leaveManually then submits an AddCarReq and reports its
 * ResultCode. Each call answers through the view method of the same name.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.InputPlateOutContract
import com.zenbetec.maibo.info.CarNumberListInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.model.InputPlateOutModel
import com.zenbetec.maibo.req.AddCarReq

class InputPlateOutPresenter : BasePresenter<InputPlateOutContract.EditSeatNameView, InputPlateOutModel>(), InputPlateOutContract.EditSeatNameIPesenter {
    init {
        iModule = InputPlateOutModel()
    }
    /**
     * parkingId, parkingLaneId and carNumber are all nullable and pass through as given. This
     * presenter rejects no null or empty plate.
     */
    override fun getOrderBasic(context: Context,parkingId :Int? ,parkingLaneId: Int?, carNumber: String?) {
        iModule?.getOrderBasic(context,parkingId,parkingLaneId,carNumber,object : BaseCallback<CarNumberListInfo?>() {
            override fun onSuccess(response : CarNumberListInfo?) {
                mViewRef.get()?.getOrderBasic(response)
            }
        })
    }
    override fun leaveManually(context: Context,addCarReq : AddCarReq) {
        // The request object is sent as built by the caller, and this presenter fills or checks
        // none of its fields.
        iModule?.leaveManually(context,addCarReq,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                mViewRef.get()?.leaveManually(response)
            }
        })
    }
}
