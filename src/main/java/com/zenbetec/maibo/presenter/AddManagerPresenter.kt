/*
 * Sends employee requests to AddManagerModel: add, update and delete a user, load a page of roles,
 * and fetch the user name. Each is one model call. Its callback overrides only onSuccess and
 * forwards the possibly null result to the view method of the same name. The result is dropped if
 * the view is gone.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.AddManagerContract
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.model.AddManagerModel
import com.zenbetec.maibo.req.AddUserReq

class AddManagerPresenter : BasePresenter<AddManagerContract.AddManagerView, AddManagerModel>(),
    AddManagerContract.AddManagerIPesenter {
    /**
     * The model is built once per presenter, so all five requests share one AddManagerModel.
     */
    init {
        iModule = AddManagerModel()

    }

    /**
     * 添加员工
     */
    override fun addUser(context: Context, addUserInfo: AddUserReq) {
        // The ResultCode, null on failure, reaches the view unchanged.
        iModule?.addUser(context, addUserInfo, object : BaseCallback<ResultCode>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.addUser(obj)
                }
            }

        })
    }

    /**
     * Takes the same AddUserReq type as addUser. The two differ only in which model and view
     * methods they call.
     */
    override fun updateUser(context: Context, addUserInfo: AddUserReq) {
        iModule?.updateUser(context, addUserInfo, object : BaseCallback<ResultCode>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.updateUser(obj)
                }
            }

        })
    }


    /**
     * id is nullable and is passed to the model unchecked.
     */
    override fun deleteUser(context: Context, id: Int?) {
        iModule?.deleteUser(context, id, object : BaseCallback<ResultCode>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.deleteUser(obj)
                }
            }


        })
    }

    /**
     * pageNum is forwarded unchanged, and the view gets the whole PermissionManagerInfo returned
     * for that page.
     */
    override fun getRole(context: Context, pageNum: Int) {
        iModule?.getRole(context, pageNum, object : BaseCallback<PermissionManagerInfo>() {
            override fun onSuccess(obj: PermissionManagerInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.getRole(obj)
                }
            }

        })    }

    override fun getusername(context: Context) {
        iModule?.getusername(context, object : BaseCallback<UserNameInfo>() {
            override fun onSuccess(obj: UserNameInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.getusername(obj)
                }
            }

        })
    }

}
