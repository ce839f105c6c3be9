/*
 * Shows finished call records for reading only: park name, park code, finish time, lane name and
 * the handling worker. No click handling is attached to any view.
 */
package com.zenbetec.maibo.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.CallCenterInfo

class CallHistoryAdapter(layoutResId: Int, data: MutableList<CallCenterInfo.CallCenterItem>) :
        BaseQuickAdapter<CallCenterInfo.CallCenterItem, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder?, item: CallCenterInfo.CallCenterItem?) {
        val tvName = helper?.getView<TextView>(R.id.tv_name)
        // The park number is appended directly after the label, without the count_s formatting
        // that the call-center row uses.
        helper?.getView<TextView>(com.zenbetec.maibo1.R.id.tv_code)?.text = mContext.getString(R.string.park_code) + item?.parkNo

        helper?.getView<TextView>(R.id.tv_time)?.text = item?.dealFinshTime

        helper?.getView<TextView>(R.id.tv_out_name)?.text = item?.parkLaneName

        tvName?.text = item?.parkName

        // A null dealName falls back to an empty string, which leaves the operate_worker label on
        // its own.
        helper?.getView<TextView>(R.id.tv_accept)?.text = mContext.getString(R.string.operate_worker) + (item?.dealName ?:
        "")

    }

}
