/*
 * Handles the call-accepting requests. Each method passes its arguments and a callback to
 * AcceptingModel, and when the model reports success the result goes to the view method of the
 * same name. The model is created in init, so no setup call is needed first. The requests are
 * independent: fetching call detail, recording how a call was dealt with, opening or closing a
 * gate and taking a snapshot. Nothing here orders them or keeps state between them.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.AcceptingContract
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.info.OpareteInfo
import com.zenbetec.maibo.info.OperateGateInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SnapPictureInfo
import com.zenbetec.maibo.model.AcceptingModel

class AcceptingPresenter :  BasePresenter<AcceptingContract.AcceptingView, AcceptingModel>(),
    AcceptingContract.AcceptingIPesenter {
   /**
    * iModule is set here so each iModule?. call reaches a model. If it were ever null, the request
    * would be skipped and no view callback would run.
    */
   init {
       iModule = AcceptingModel()
   }

    override fun acceptingManager(context: Context, id: Int) {
        iModule?.acceptingManager(context, id, object : BaseCallback<CallCenterDetailInfo>() {
            override fun onSuccess(obj: CallCenterDetailInfo?) {
                // The view is read when the response arrives, not when the request starts. A view
                // that is gone by then simply misses the result.
                val view = mViewRef.get()
                if (view != null) {
                    view.acceptManager(obj)
                }
            }
        })
    }



    override fun callDealInfo(context: Context, operate: OpareteInfo) {
        iModule?.callDealInfo(context, operate, object : BaseCallback<ResultCode>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.callDealInfo(obj)
                }
            }

        })
    }

    override fun gateOpening(context: Context, parkingLaneId: Int?, parkingId: Int?) {
        // parkingLaneId and parkingId are nullable and are passed on without any check here.
        iModule?.gateOpening(context, parkingLaneId, parkingId, object : BaseCallback<OperateGateInfo?>() {
            override fun onSuccess(obj: OperateGateInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.gateOpening(obj)
                }
            }
        })
    }

    override fun closingGate(context: Context, parkingLaneId: Int?) {
        iModule?.closingGate(context, parkingLaneId, object : BaseCallback<OperateGateInfo?>() {
            override fun onSuccess(obj: OperateGateInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.closingGate(obj)
                }
            }
        })
    }

    override fun snapPictureCall(context: Context, parkingLaneId: Int?) {
        iModule?.snapPictureCall(context, parkingLaneId, object : BaseCallback<SnapPictureInfo>() {
            override fun onSuccess(obj: SnapPictureInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.snapPictureCall(obj)
                }
            }

        })
    }


}
