/*
 * Pairs a paged request for one user's calls, taking a user id, page number and page size, with a
 * view callback receiving the nullable CallCenterInfo.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.CallCenterInfo

class CallCenterContract {
    interface CallCenterIPesenter : IPresenter<CallCenterView> {

        fun getCall (context: Context, uId: Int, pageNum: Int, pageSize: Int)

    }

    interface CallCenterView : IView {
        fun getCall(resultCode: CallCenterInfo?)
    }
}
