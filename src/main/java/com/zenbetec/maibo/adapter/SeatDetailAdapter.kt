/*
 * Binds the customer entries of a seat: name, service code taken from accountName, a login line
 * and a remark line. An edit tap sends the holder's layout position, read at tap time, to a
 * callback registered through the setter.
 */
package com.zenbetec.maibo.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.SeatManagerInfo

class SeatDetailAdapter(layoutResId: Int, data: MutableList<SeatManagerInfo.CustomerItem>) :
        BaseQuickAdapter<SeatManagerInfo.CustomerItem, BaseViewHolder>(layoutResId, data) {
    /**
     * Stays null until setOnEditPositionListener is called; edit taps are ignored until then.
     */
    private var onEditPositionListener: ((Int?) -> Unit)? = null
    fun setOnEditPositionListener(onEditPositionListener: (position: Int?) -> Unit) {
        this.onEditPositionListener = onEditPositionListener
    }

    override fun convert(helper: BaseViewHolder?, item: SeatManagerInfo.CustomerItem?) {
        val tvEdit = helper?.getView<TextView>(R.id.tv_edit)
        helper?.getView<TextView>(R.id.tv_name)?.text = item?.cusName
        // accountName is appended without the empty check that the remark line below uses.
        helper?.getView<TextView>(R.id.tv_service_code)?.text = mContext.getString(R.string.service_code) + item?.accountName
        // The login value is a fixed mask of asterisks and is not read from the item.
        helper?.getView<TextView>(com.zenbetec.maibo1.R.id.tv_login)?.text = mContext.getString(R.string.login_account) + "******"

//  ====================   设置备注信息     =============================
        if (!TextUtils.isEmpty(item?.cusRemark)) {
            // A null or empty cusRemark shows the mark_message label alone; otherwise the remark
            // follows the label.
            helper?.getView<TextView>(com.zenbetec.maibo1.R.id.tv_mark_message)?.text = mContext.getString(R.string.mark_message) + item?.cusRemark
        } else {
            helper?.getView<TextView>(com.zenbetec.maibo1.R.id.tv_mark_message)?.text = mContext.getString(R.string.mark_message)
        }
        tvEdit?.setOnClickListener { onEditPositionListener?.invoke(helper?.layoutPosition) }

    }

}
