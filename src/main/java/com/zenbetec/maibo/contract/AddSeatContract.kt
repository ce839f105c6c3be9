/*
 * Declares the MVP contract for adding or editing a lane: the presenter fetches the parking lot
 * list, adds a lane, updates it or loads one by id. The view gets a same-named callback with a
 * nullable result, ResultCode for writes and typed info for reads.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.ParkingInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.SeatDetailInfo
import com.zenbetec.maibo.req.AddSeatReq

class AddSeatContract {
    interface AddSeatIPesenter : IPresenter<AddSeatView> {

        // 查询车场
        fun  parkingList(context: Context)

        // 添加卡口
        fun  addSeat(context: Context, addSeatInfo: AddSeatReq)

        // 修改卡口
        fun  seatHisUpdate(context: Context, addSeatInfo: AddSeatReq)

        // 查询卡口
        fun  seatHisSelect(context: Context, seatHisId: Int)

    }

    interface AddSeatView : IView {
        fun seatHisSelect(info: SeatDetailInfo?)
        fun seatHisUpdate(info: ResultCode?)
        fun addSeat(info: ResultCode?)
        fun parkingList(info: ParkingInfo?)

    }
}
