/*
 * Runs role management for its view through EditRoleModel, which is created at construction and
 * used for every call. Three writes, editRole, deleteRoleInfo and addRole, all report a ResultCode
 * through the view's single editRole method. That method receives only the code, so the view
 * cannot tell which write produced it. getRoleInfo alone answers through its own view method with
 * a RoleOneInfo.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.EditRoleContract
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.RoleOneInfo
import com.zenbetec.maibo.model.EditRoleModel
import com.zenbetec.maibo.req.AddRoleReq

class EditRolePresenter : BasePresenter<EditRoleContract.EditRoleView, EditRoleModel>(), EditRoleContract.EditRoleIPesenter {
    init {
        iModule = EditRoleModel()
    }
    override fun editRole(context: Context,addRoleReq : AddRoleReq) {
        // Only onSuccess is overridden; a failed call reaches it with a null result.
        iModule?.editRole(context,addRoleReq,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                mViewRef.get()?.editRole(response)
            }
        })
    }
    override fun getRoleInfo(context: Context, id: Int) {
        iModule?.getRoleInfo(context,id,object : BaseCallback<RoleOneInfo?>() {
            override fun onSuccess(response : RoleOneInfo?) {
                mViewRef.get()?.getRoleInfo(response)
            }
        })
    }
    override fun deleteRoleInfo(context: Context, id: Int) {
        iModule?.deleteRoleInfo(context,id,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                // Deletion reuses the view's editRole handler rather than a delete-specific one.
                mViewRef.get()?.editRole(response)
            }
        })
    }
    override fun addRole(context: Context, addRoleReq: AddRoleReq) {
        iModule?.addRole(context,addRoleReq,object : BaseCallback<ResultCode?>() {
            override fun onSuccess(response : ResultCode?) {
                // Adding also reports through editRole, so that handler has to suit add, edit and
                // delete results alike.
                mViewRef.get()?.editRole(response)
            }
        })
    }
}
