/*
 * Loads one history entry by id through HistoryDetailModel and hands the CallCenterDetailInfo to
 * the view's historyDetail method.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.HistoryDetailContract
import com.zenbetec.maibo.info.CallCenterDetailInfo
import com.zenbetec.maibo.model.HistoryDetailModel

class HistoryDetailPresenter : BasePresenter<HistoryDetailContract.HistoryDetailView, HistoryDetailModel>(), HistoryDetailContract.HistoryDetailIPesenter {
    init {
        iModule = HistoryDetailModel()
    }
    override fun historyDetail(context: Context, id: Int) {
        // id is forwarded unchanged. If iModule is null, no request is made and the view is never
        // called back.
        iModule?.historyDetail(context,id,object : BaseCallback<CallCenterDetailInfo?>() {
            override fun onSuccess(response : CallCenterDetailInfo?) {
                mViewRef.get()?.historyDetail(response)
            }
        })
    }
}
