/*
 * Fetches the main screen's data through MainModel and hands the resulting ResultCode to the
 * view's getData method.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.MainContract
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.model.MainModel

class MainPresenter : BasePresenter<MainContract.MainView, MainModel>(), MainContract.MainIPesenter {
    init {
        iModule = MainModel()
    }
    override fun getData(context: Context) {
        // If iModule returns null, the call does nothing.
        iModule?.getData(context,object : BaseCallback<ResultCode?>() {
            // A null response is passed to the view as is, so getData on the view has to accept
            // null.
            override fun onSuccess(response : ResultCode?) {
                mViewRef.get()?.getData(response)
            }
        })
    }

}
