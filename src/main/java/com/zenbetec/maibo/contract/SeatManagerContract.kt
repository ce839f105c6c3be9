/*
 * Pairs a lane list request that takes only a Context with a view callback receiving the nullable
 * SeatManagerInfo.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.SeatManagerInfo

class SeatManagerContract {
    interface SeatManagerIPesenter : IPresenter<SeatManagerView> {

        fun getSeat (context: Context)

    }

    interface SeatManagerView : IView {
        fun getSeat(resultCode: SeatManagerInfo?)
    }
}
