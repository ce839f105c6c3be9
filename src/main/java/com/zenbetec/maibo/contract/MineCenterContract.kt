/*
 * Declares the MVP contract for reading and setting whether calls are switched on and for logging
 * out; getCallOnOff returns CallOnOffInfo, while setCallOnOff and logout report a nullable
 * ResultCode.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.CallOnOffInfo
import com.zenbetec.maibo.info.ResultCode

class MineCenterContract {
    interface MineCenterIPesenter : IPresenter<MineCenterView> {

        fun getCallOnOff(context: Context)

        fun setCallOnOff(context: Context, isCall: Boolean)

        fun logout(context: Context)

    }

    interface MineCenterView : IView {
        fun getCallOnOff(info: CallOnOffInfo?)
        fun setCallOnOff(info: ResultCode?)
        fun logout(info: ResultCode?)
    }
}
