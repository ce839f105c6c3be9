/*
 * Lists role names, one per row, and shows the divider line under every row except the last.
 */
package com.zenbetec.maibo.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.PermissionManagerInfo

class PermissionManagerAdapter(layoutResId: Int, data: MutableList<PermissionManagerInfo.PermissionItem>) :
        BaseQuickAdapter<PermissionManagerInfo.PermissionItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: PermissionManagerInfo.PermissionItem?) {
        val tvSeatName = helper?.getView<TextView>(R.id.tv_seat_name)
        val view = helper?.getView<View>(com.zenbetec.maibo1.R.id.view_line)
        tvSeatName?.text = item?.roleName

        // hide the divider on the last item
        if (helper?.layoutPosition == data.size - 1) {
            // With three roles, only position 2 equals data.size - 1, so only that row hides its
            // line.
            view?.visibility = View.GONE
        } else {
            // Visibility is set in both branches because holders are recycled; a holder last used
            // for the final row would otherwise keep its divider hidden.
            view?.visibility = View.VISIBLE
        }


    }

}
