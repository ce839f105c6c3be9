/*
 * Lists seat names taken from seatHisName and hides the divider line only on the last row.
 */
package com.zenbetec.maibo.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.SeatManagerInfo

class SeatManagerAdapter(layoutResId: Int, data: MutableList<SeatManagerInfo.SeatItem>) :
        BaseQuickAdapter<SeatManagerInfo.SeatItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: SeatManagerInfo.SeatItem?) {
        val tvSeatName = helper?.getView<TextView>(R.id.tv_seat_name)
        val view = helper?.getView<View>(com.zenbetec.maibo1.R.id.view_line)
        tvSeatName?.text = item?.seatHisName

        // hide the divider on the last item
        if (helper?.layoutPosition == data.size - 1) {
            // With five seats, only position 4 matches data.size - 1 and hides its line.
            view?.visibility = View.GONE
        } else {
            // Resetting to visible is needed because a recycled holder may come from the last row
            // with its line hidden.
            view?.visibility = View.VISIBLE
        }


    }

}
