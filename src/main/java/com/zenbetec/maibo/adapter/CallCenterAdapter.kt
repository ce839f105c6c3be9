/*
 * Fills call-center rows with the park name, park number, creation time and lane name, and
 * forwards taps on the accept view to a callback. The callback receives the holder's layout
 * position at tap time, and the caller maps it back to its list.
 */
package com.zenbetec.maibo.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.CallCenterInfo

class CallCenterAdapter(layoutResId: Int, data: MutableList<CallCenterInfo.CallCenterItem>) :
        BaseQuickAdapter<CallCenterInfo.CallCenterItem, BaseViewHolder>(layoutResId, data) {
    /**
     * Set through setOnAcceptPositionListener; while it is null, accept taps are ignored.
     */
    private var onAcceptPositionListener: ((Int?) -> Unit)? = null
    fun setOnAcceptPositionListener(onEditPositionListener: (position: Int?) -> Unit) {
        this.onAcceptPositionListener = onEditPositionListener
    }
    override fun convert(helper: BaseViewHolder?, item: CallCenterInfo.CallCenterItem?) {
        helper?.getView<TextView>(R.id.tv_name)?.text = item?.parkName
        // The park number is passed as the format argument of count_s, and the formatted result is
        // appended after the park_code label.
        helper?.getView<TextView>(com.zenbetec.maibo1.R.id.tv_code)?.text = mContext.getString(R.string.park_code) + mContext.getString(R.string.count_s,
                item?.parkNo)
              helper?.getView<TextView>(R.id.tv_time)?.text = item?.createTime
        helper?.getView<TextView>(R.id.tv_out_name)?.text = item?.parkLaneName
        val tvAccept = helper?.getView<TextView>(R.id.tv_accept)
        tvAccept?.setOnClickListener { onAcceptPositionListener?.invoke(helper?.layoutPosition) }

    }

}
