/*
 * Sends customer requests to AddServiceModel: add, delete, look up by id, update, and fetch the
 * user name. Each call passes a BaseCallback whose onSuccess reads the view at that moment and
 * calls the view method of the same name. A missing view means the result is dropped. Add and
 * update both take an AddCustomReq, while delete and lookup take a plain non-null id.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.AddServiceContract
import com.zenbetec.maibo.info.CustomInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.model.AddServiceModel
import com.zenbetec.maibo.req.AddCustomReq

class AddServicePresenter : BasePresenter<AddServiceContract.AddServiceView, AddServiceModel>(),
    AddServiceContract.AddServiceIPesenter {
    /**
     * iModule is set once here, so the ?. calls below skip work only if something clears it later.
     */
    init {
        iModule = AddServiceModel()
    }

    override fun customerAdd(context: Context, addCustom: AddCustomReq) {
        iModule?.customerAdd(context, addCustom, object : BaseCallback<ResultCode?>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.customerAdd(obj)
                }
            }

        })
    }

    override fun deleteService(context: Context, id: Int) {
        iModule?.deleteService(context, id, object : BaseCallback<ResultCode?>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.deleteService(obj)
                }
            }

        })
    }

    /**
     * The callback is typed BaseCallback<CustomInfo> rather than CustomInfo?, as is the
     * getusername callback. Even so, onSuccess takes a nullable value and forwards it unchanged.
     */
    override fun customerSelect(context: Context, id: Int) {
        iModule?.customerSelect(context, id, object : BaseCallback<CustomInfo>() {
            override fun onSuccess(obj: CustomInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.customerSelect(obj)
                }
            }
        })
    }

    override fun customerUpdate(context: Context, addCustom: AddCustomReq) {
        iModule?.customerUpdate(context, addCustom, object : BaseCallback<ResultCode?>() {
            override fun onSuccess(obj: ResultCode?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.customerUpdate(obj)
                }
            }

        })
    }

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
