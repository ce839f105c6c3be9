/*
 * Popup list of plain strings, each one shown unchanged in the tv_company text view.
 */
package com.zenbetec.maibo.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R

class ShowPopwindowAdapter( layoutResId: Int, data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    private var mChoose: String? = null

    fun setChoose(choose: String) {
        mChoose = choose
    }

    @SuppressLint("ResourceType")
    override fun convert(helper: BaseViewHolder?, item: String?) {
        // The string itself is the whole row; no label or formatting is added to it.
        helper?.getView<TextView>(R.id.tv_company)?.text = item
    }

}
