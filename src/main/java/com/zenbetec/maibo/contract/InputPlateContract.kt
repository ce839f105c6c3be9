/*
 * Pairs getOrderBasic, which takes an AddCarReq, with a same-named view callback that receives a
 * nullable ResultCode.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.req.AddCarReq

class InputPlateContract {
    interface InputPlateIPesenter : IPresenter<InputPlateView> {

        fun getOrderBasic(context: Context, addCarReq: AddCarReq)

    }

    interface InputPlateView : IView {
        fun getOrderBasic(resultCode: ResultCode?)
    }
}
