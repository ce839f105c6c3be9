/*
 * Pairs a paged call history request with a view callback receiving the nullable CallCenterInfo.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.CallCenterInfo

class CallHistoryContract {
    interface CallHistoryIPesenter : IPresenter<CallHistoryView> {

        /**
         * search defaults to an empty string when omitted; overriding implementations inherit this
         * default and cannot declare another.
         */
        fun callHistory (context: Context, uId: Int, pageNum: Int, search: String? = "")

    }

    interface CallHistoryView : IView {
        fun callHistory(resultCode: CallCenterInfo?)
    }
}
