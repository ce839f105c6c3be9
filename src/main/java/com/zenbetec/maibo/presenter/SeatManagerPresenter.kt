/*
 * Loads seat data for a view: the presenter passes the call to its model and sends any successful
 * SeatManagerInfo result back to the attached view.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.SeatManagerContract
import com.zenbetec.maibo.info.SeatManagerInfo
import com.zenbetec.maibo.model.SeatManagerModel

class SeatManagerPresenter : BasePresenter<SeatManagerContract.SeatManagerView, SeatManagerModel>(), SeatManagerContract.SeatManagerIPesenter {
    /**
     * The model is created at construction, so getSeat can reach it without a separate setup call.
     */
    init {
        iModule = SeatManagerModel()
    }

    override fun getSeat(context: Context) {
        iModule?.getSeat(context, object : BaseCallback<SeatManagerInfo>() {

            override fun onSuccess(obj: SeatManagerInfo?) {
                // If the view reference yields null, the result is dropped rather than delivered.
                mViewRef.get()?.getSeat(obj)
            }
        })
    }
}
