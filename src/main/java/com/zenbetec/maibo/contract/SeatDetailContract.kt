/*
 * Declares the MVP contract for a lane detail screen: the presenter loads or deletes a lane by id,
 * and the view receives SeatDetailInfo or a ResultCode through same-named callbacks, both
 * nullable.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo

class SeatDetailContract {
    interface SeatDetailIPesenter : IPresenter<SeatDetailView> {

        // 卡口查询
        fun seatHisSelect(context: Context, id: Int)

        // 卡口删除
        fun seatHisDelete(context: Context, id: Int)

    }

    interface SeatDetailView : IView {
        fun seatHisSelect(info: SeatDetailInfo?)
        fun seatHisDelete(info: ResultCode?)

    }
}
