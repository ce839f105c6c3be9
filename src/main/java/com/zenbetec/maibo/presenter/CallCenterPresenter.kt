/*
 * Connects the call-center screen to CallCenterModel: getCall hands the user id and paging values
 * to the model, and its callback passes the CallCenterInfo, which may be null, to the view.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.CallCenterContract
import com.zenbetec.maibo.info.CallCenterInfo
import com.zenbetec.maibo.model.CallCenterModel

class CallCenterPresenter : BasePresenter<CallCenterContract.CallCenterView, CallCenterModel>(), CallCenterContract.CallCenterIPesenter {
    init {
        iModule = CallCenterModel()
    }
    override fun getCall(context: Context, uId: Int, pageNum: Int, pageSize: Int) {
        // pageNum and pageSize go to the model unchanged; this presenter checks no range.
        iModule?.getCall(context,uId,pageNum,pageSize,object : BaseCallback<CallCenterInfo?>() {
            override fun onSuccess(response : CallCenterInfo?) {
                mViewRef.get()?.getCall(response)
            }
        })
    }
}
