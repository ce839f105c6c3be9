/*
 * Declares the MVP contract for lane and call handling: the presenter interface takes requests for
 * a lane snapshot, opening or closing a gate, processing a call and accepting a pending call, each
 * with a Context. The view interface receives each outcome as a nullable result object, so
 * implementations must cope with null.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.OpareteInfo
import com.zenbetec.maibo.info.OperateGateInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SnapPictureInfo

class AcceptingContract {
    interface AcceptingIPesenter : IPresenter<AcceptingView> {

        //卡口抓拍
        fun snapPictureCall (context: Context, parkingLaneId: Int?)

        //卡口开闸
        fun gateOpening(context: Context, parkingLaneId: Int?, parkingId: Int?)

        //卡口关闭
        fun closingGate(context: Context, parkingLaneId: Int?)

        //来电处理
        fun callDealInfo(context: Context, operate: OpareteInfo)


        //待接电单接受
        fun acceptingManager(context: Context, id: Int)

    }

    interface AcceptingView : IView {
        fun snapPictureCall(resultCode: SnapPictureInfo?)
        fun gateOpening(resultCode: OperateGateInfo?)
        fun closingGate(resultCode: OperateGateInfo?)
        fun callDealInfo(resultCode: ResultCode?)
        fun acceptManager(resultCode: CallCenterDetailInfo?)
    }
}
