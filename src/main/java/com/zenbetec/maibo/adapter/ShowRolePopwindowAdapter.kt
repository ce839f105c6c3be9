/*
 * Binds permission role items to list rows through BaseQuickAdapter, showing each item's role name
 * in the row's tv_company TextView.
 */
package com.zenbetec.maibo.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.PermissionManagerInfo

// 选择角色
class ShowRolePopwindowAdapter(layoutResId: Int, data: List<PermissionManagerInfo.PermissionItem>) :
    BaseQuickAdapter<PermissionManagerInfo.PermissionItem, BaseViewHolder>(layoutResId, data) {

    private var mChoose: String? = null

    fun setChoose(choose: String) {
        mChoose = choose
    }

    @SuppressLint("ResourceType")
    override fun convert(helper: BaseViewHolder?, item: PermissionManagerInfo.PermissionItem?) {
        // With null-aware calls, a null helper or missing view skips the assignment, while a null
        // item sets the text to null, which TextView shows as empty.
        helper?.getView<TextView>(R.id.tv_company)?.text = item?.roleName
    }


}
