/*
 * Declares the MVP contract for creating, editing and deleting a user, plus loading the role list
 * and the user name options. Each presenter request has a view callback of the same name carrying
 * a nullable result: ResultCode for writes, PermissionManagerInfo for roles and UserNameInfo for
 * names.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.req.AddUserReq

class AddManagerContract {
    interface AddManagerIPesenter : IPresenter<AddManagerView> {

        //用户新增
        fun addUser(context: Context, addUserInfo: AddUserReq)

        //用户编辑
        fun updateUser(context: Context, addUserInfo: AddUserReq)

        //删除用户
        fun deleteUser(context: Context, id: Int?)

        //角色查询列表
        fun getRole(context: Context, pageNum: Int)

        //查询用户名称条件列表
        fun getusername(context: Context)


    }

    interface AddManagerView : IView {
        fun addUser(info: ResultCode?)
        fun updateUser(info: ResultCode?)
        fun deleteUser(info: ResultCode?)
        fun getRole(info: PermissionManagerInfo?)
        fun getusername(info: UserNameInfo?)

    }
}
