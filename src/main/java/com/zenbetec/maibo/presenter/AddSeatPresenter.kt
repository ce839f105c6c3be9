/*
 * Sends seat requests to AddSeatModel: save a new seat, save an edited one, load the parking list,
 * and load one seat's details by seatHisId. Each request is a single model call. Its onSuccess
 * reads the view at that moment and passes the possibly null result on only if the view still
 * exists.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.AddSeatContract
import com.zenbetec.maibo.info.ParkingInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.model.AddSeatModel
import com.zenbetec.maibo.req.AddSeatReq

class AddSeatPresenter : BasePresenter<AddSeatContract.AddSeatView, AddSeatModel>(),
    AddSeatContract.AddSeatIPesenter {
    init {
        iModule = AddSeatModel()
    }

    override fun addSeat(context: Context, addSeatInfo: AddSeatReq) {
        iModule?.addSeat(context, addSeatInfo, object : BaseCallback<ResultCode?>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.addSeat(obj)
                }
            }


        })
    }

    override fun seatHisUpdate(context: Context, addSeatInfo: AddSeatReq) {
        iModule?.seatHisUpdate(context, addSeatInfo, object : BaseCallback<ResultCode?>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.addSeat(obj)
                }
            }

        })
    }

    /**
     * Only context is needed, and the possibly null ParkingInfo goes to the view as received.
     */
    override fun parkingList(context: Context) {
        iModule?.parkingList(context, object : BaseCallback<ParkingInfo?>() {
            override fun onSuccess(obj: ParkingInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.parkingList(obj)
                }
            }

        })

    }

    /**
     * seatHisId is a non-null Int, so callers must already hold an id before asking for details.
     */
    override fun seatHisSelect(context: Context, seatHisId: Int) {
        iModule?.seatHisSelect(context, seatHisId,object :BaseCallback<SeatDetailInfo>(){
            override fun onSuccess(obj: SeatDetailInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.seatHisSelect(obj)
                }
            }


        })
    }


}
