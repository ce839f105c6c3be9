/*
 * Handles one seat history record by id through SeatDetailModel. seatHisSelect loads its
 * SeatDetailInfo, and seatHisDelete removes it and reports a ResultCode.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.SeatDetailContract
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.model.SeatDetailModel

class SeatDetailPresenter : BasePresenter<SeatDetailContract.SeatDetailView, SeatDetailModel>(), SeatDetailContract.SeatDetailIPesenter {
    init {
        iModule = SeatDetailModel()
    }
    override fun seatHisDelete(context: Context, id: Int) {
        // The same id used for seatHisSelect identifies the record to delete, and only a
        // ResultCode comes back.
        iModule?.seatHisDelete(context,id,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                mViewRef.get()?.seatHisDelete(response)
            }
        })
    }

    override fun seatHisSelect(context: Context, id: Int) {
        // Load results go to the view's seatHisSelect, separate from the delete result, so the two
        // replies never share a handler.
        iModule?.seatHisSelect(context,id,object : BaseCallback<SeatDetailInfo?>() {
            override fun onSuccess(response : SeatDetailInfo?) {
                mViewRef.get()?.seatHisSelect(response)
            }
        })
    }
}
