/*
 * Declares the MVP contract for the role editing screen: the presenter edits or adds a role from
 * an AddRoleReq, loads one by id or deletes one, and each request has a same-named view callback.
 * Writes report a nullable ResultCode, and the lookup returns RoleOneInfo.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.RoleOneInfo
import com.zenbetec.maibo.req.AddRoleReq

class EditRoleContract {
    interface EditRoleIPesenter : IPresenter<EditRoleView> {
        // 权限编辑
        fun editRole(context: Context, addRoleReq: AddRoleReq)

        // 权限新增
        fun addRole(context: Context, addRoleReq: AddRoleReq)

        // 查询权限
        fun getRoleInfo(context: Context, id: Int)

        // 删除权限
        fun deleteRoleInfo(context: Context, id: Int)

    }

    interface EditRoleView : IView {
        fun editRole(resultCode: ResultCode?)
        fun addRole(resultCode: ResultCode?)
        fun getRoleInfo(resultCode: RoleOneInfo?)
        fun deleteRoleInfo(resultCode: ResultCode?)
    }
}
