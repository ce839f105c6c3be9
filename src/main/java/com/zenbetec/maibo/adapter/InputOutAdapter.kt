/*
 * Lists plate numbers, each with a check icon. The icon's selected state comes from one remembered
 * position, so after a rebind at most one row shows as selected. Calling setFirtShow(true) makes
 * row 0 appear selected until the user taps any check. Each tap stores the tapped position, passes
 * the item to the callback and rebinds the whole list.
 */
package com.zenbetec.maibo.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.CarNumberListInfo

class InputOutAdapter(layoutResId: Int, data: MutableList<CarNumberListInfo.CarNubItem>) :
        BaseQuickAdapter<CarNumberListInfo.CarNubItem, BaseViewHolder>(layoutResId, data) {
    /**
     * While true, row 0 is forced to show as selected on bind; the first tap on any check clears
     * it.
     */
    private var isFirst = false


    private var onPositionListener: ((CarNumberListInfo.CarNubItem?) -> Unit)? = null
    fun setOnPositionListener(onPositionListener: (CarNumberListInfo.CarNubItem?) -> Unit) {
        this.onPositionListener = onPositionListener
    }

    /**
     * -1 means nothing is chosen; any other value is the layout position of the last tapped row.
     */
    private var choosePosition = -1

    override fun convert(helper: BaseViewHolder?, item: CarNumberListInfo.CarNubItem?) {
        helper?.getView<TextView>(R.id.tv_plate_name)?.text = item?.carNumber
        val check = helper?.getView<ImageView>(R.id.iv_check)
        //  =================================  第一次进来默认选中第一个  ============================
        if (isFirst && helper?.layoutPosition == 0) {
            // Resetting to -1 keeps every other row unselected while the default selection of row
            // 0 applies.
            choosePosition = -1
            check?.isSelected = true
        } else {
            check?.isSelected = choosePosition == helper?.layoutPosition
        }
        check?.setOnClickListener {
            isFirst = false
            // The toggle gives instant feedback, but notifyDataSetChanged below rebinds every row.
            // Because choosePosition now equals this row's position, the row ends up selected, so
            // tapping the same row again leaves it selected.
            check.isSelected = !check.isSelected
            choosePosition = helper?.layoutPosition ?: -1
            onPositionListener?.invoke(item)
            notifyDataSetChanged()
        }
    }

    fun setFirtShow(isFirst: Boolean) {
        this.isFirst = isFirst
    }
}
