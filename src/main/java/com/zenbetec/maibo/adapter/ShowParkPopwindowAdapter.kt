/*
 * Fills each popup list row with a parking entry's name; the entries are accepted as a read-only
 * List.
 */
package com.zenbetec.maibo.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.ParkingInfo

class ShowParkPopwindowAdapter(layoutResId: Int, data: List<ParkingInfo.ParkingItem>) : BaseQuickAdapter<ParkingInfo.ParkingItem, BaseViewHolder>(layoutResId, data) {
    private var mChoose: String? = null

    fun setChoose(choose: String) {
        mChoose = choose
    }

    @SuppressLint("ResourceType")
    override fun convert(helper: BaseViewHolder?, item: ParkingInfo.ParkingItem?) {
        // A null item or a null parkingName sets null text, which a TextView shows as empty.
        helper?.getView<TextView>(R.id.tv_company)?.text = item?.parkingName
    }

}
