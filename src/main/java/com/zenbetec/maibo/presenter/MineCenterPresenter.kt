/*
 * Serves the personal-center screen through MineCenterModel. It reads and sets a call on/off
 * switch and logs out. Each result goes to the view method of the same name.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.MineCenterContract
import com.zenbetec.maibo.info.CallOnOffInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.model.MineCenterModel

class MineCenterPresenter : BasePresenter<MineCenterContract.MineCenterView, MineCenterModel>(), MineCenterContract.MineCenterIPesenter {
    init {
        iModule = MineCenterModel()
    }
    override fun getCallOnOff(context: Context) {
        iModule?.getCallOnOff(context,object : BaseCallback<CallOnOffInfo?>() {
            override fun onSuccess(response : CallOnOffInfo?) {
                mViewRef.get()?.getCallOnOff(response)
            }
        })
    }

    /**
     * isCall is forwarded as given, and the view gets back only a ResultCode, not an updated
     * CallOnOffInfo.
     */
    override fun setCallOnOff(context: Context, isCall: Boolean) {
        iModule?.setCallOnOff(context,isCall,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                mViewRef.get()?.setCallOnOff(response)
            }
        })
    }

    override fun logout(context: Context) {
        // Logout reports only a ResultCode to the view; this presenter keeps no state of its own
        // to clear.
        iModule?.logout(context,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                mViewRef.get()?.logout(response)
            }
        })
    }
}
