/*
 * Binds each user entry into a list row that shows the user name, a role line and an account line.
 * The role and account lines start with a string resource label, and the field is added after it
 * only when the field is non-empty. A caller registers an edit callback through the setter.
 * Tapping the row's edit view sends that callback the holder's layout position, and the caller
 * uses it to find the entry in its own list.
 */
package com.zenbetec.maibo.adapter

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenbetec.maibo.R
import com.zenbetec.maibo.info.UserListInfo

class AccountManagerAdapter(layoutResId: Int, data: MutableList<UserListInfo.UserItem>) :
        BaseQuickAdapter<UserListInfo.UserItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Stays null until the setter is called, so edit taps before then do nothing.
     */
    private var onEditPositionListener: ((Int?) -> Unit)? = null
    fun setOnEditPositionListener(onEditPositionListener: (position: Int?) -> Unit) {
        this.onEditPositionListener = onEditPositionListener
    }

    override fun convert(helper: BaseViewHolder?, item: UserListInfo.UserItem?) {
        val tvAccountName: TextView? = helper?.getView(R.id.tv_account_name)
//  ====================   设置角色名称     =============================
        if (!TextUtils.isEmpty(item?.roleName)) {
            // With roleName "admin" the text is the role label followed by "admin"; a null or
            // empty roleName takes the else branch and shows the label alone.
            helper?.getView<TextView>(R.id.tv_role)?.text = mContext.getString(R.string.role) + item?.roleName + ""
        } else {
            helper?.getView<TextView>(R.id.tv_role)?.text = mContext.getString(R.string.role)
        }
//  ====================   设置账号名称     =============================
        if (!TextUtils.isEmpty(item?.accountName)) {
            helper?.getView<TextView>(com.zenbetec.maibo1.R.id.tv_code)?.text = mContext.getString(R.string.account) + item?.accountName + ""
        } else {
            helper?.getView<TextView>(com.zenbetec.maibo1.R.id.tv_code)?.text = mContext.getString(R.string.account)
        }
        val tvEdit = helper?.getView<TextView>(R.id.tv_edit)
        tvAccountName?.text = item?.userName
        // The position is read when the tap happens, not when the row is bound, so it follows
        // items that moved after binding; it is null only if the holder is null.
        tvEdit?.setOnClickListener { onEditPositionListener?.invoke(helper?.layoutPosition) }


    }

}
