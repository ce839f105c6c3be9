/*
 * Declares the MVP contract for manual exit: getOrderBasic requests a CarNumberListInfo by parking
 * and lane ids, optionally with a car number that defaults to null, and leaveManually submits an
 * AddCarReq. The view receives a CarNumberListInfo or a ResultCode, both nullable.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.CarNumberListInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.req.AddCarReq

class InputPlateOutContract {
    interface EditSeatNameIPesenter : IPresenter<EditSeatNameView> {

        fun getOrderBasic(context: Context, parkingId: Int?, parkingLaneId: Int?, carNumber: String? = null)
        // 人工出场
        fun leaveManually(context: Context, addCarReq: AddCarReq)
    }

    interface EditSeatNameView : IView {
        fun getOrderBasic(resultCode: CarNumberListInfo?)
        fun leaveManually(resultCode: ResultCode?)
    }
}
