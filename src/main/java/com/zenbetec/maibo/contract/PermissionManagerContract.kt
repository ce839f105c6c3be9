/*
 * Pairs a paged permission list request, taking only a page number, with a view callback receiving
 * the nullable PermissionManagerInfo for that page.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.PermissionManagerInfo

class PermissionManagerContract {
    interface PermissionManagerIPesenter : IPresenter<PermissionManagerView> {

        fun getPermission (context: Context, pageNum: Int)

    }

    interface PermissionManagerView : IView {
        fun getPermission(resultCode: PermissionManagerInfo?)
    }
}
