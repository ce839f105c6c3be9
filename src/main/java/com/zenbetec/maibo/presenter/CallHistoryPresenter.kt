/*
 * Links the call-history screen to CallHistoryModel: callHistory forwards the query to the model
 * and returns the reply to the view's callHistory method.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.CallHistoryContract
import com.zenbetec.maibo.info.CallCenterInfo
import com.zenbetec.maibo.model.CallHistoryModel

class CallHistoryPresenter : BasePresenter<CallHistoryContract.CallHistoryView, CallHistoryModel>(), CallHistoryContract.CallHistoryIPesenter {
    init {
        iModule = CallHistoryModel()
    }
    /**
     * search may be null and is passed on as given. The reply uses the same CallCenterInfo type as
     * CallCenterPresenter's list, so both screens read one shape.
     */
    override fun callHistory(context: Context, uId: Int, pageNum: Int, search: String?) {
        iModule?.callHistory(context,uId,pageNum,search,object : BaseCallback<CallCenterInfo?>() {
            override fun onSuccess(response : CallCenterInfo?) {
                // The result, null on failure, is forwarded only while the view reference is non-null.
                mViewRef.get()?.callHistory(response)
            }
        })
    }
}
