/*
 * Pairs a single data request taking only a Context with a view callback receiving the nullable
 * ResultCode.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.ResultCode

class MainContract {
    interface MainIPesenter : IPresenter<MainView> {

        fun getData(context: Context)

    }

    interface MainView : IView {
        fun getData(resultCode: ResultCode?)
    }
}
