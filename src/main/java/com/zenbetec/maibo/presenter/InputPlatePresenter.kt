/*
 * Submits a manually entered plate through InputPlateModel and returns the model's ResultCode to
 * the view's getOrderBasic method.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.InputPlateContract
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.model.InputPlateModel
import com.zenbetec.maibo.req.AddCarReq

class InputPlatePresenter : BasePresenter<InputPlateContract.InputPlateView, InputPlateModel>(), InputPlateContract.InputPlateIPesenter {
    init {
        iModule = InputPlateModel()
    }
    /**
     * Despite sharing a name with InputPlateOutPresenter's lookup, this getOrderBasic sends an
     * AddCarReq and receives only a ResultCode.
     */
    override fun getOrderBasic(context: Context,addCarReq : AddCarReq) {
        iModule?.getOrderBasic(context,addCarReq,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                mViewRef.get()?.getOrderBasic(response)
            }
        })
    }
}
