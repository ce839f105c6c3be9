/*
 * Pairs a request for one call record's details by id with a view callback receiving the nullable
 * CallCenterDetailInfo.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.CallCenterDetailInfo

class HistoryDetailContract {
    interface HistoryDetailIPesenter : IPresenter<HistoryDetailView> {

        fun historyDetail (context: Context, id: Int)

    }

    interface HistoryDetailView : IView {
        fun historyDetail(resultCode: CallCenterDetailInfo?)
    }
}
