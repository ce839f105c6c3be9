/*
 * Loads one page of permission records through PermissionManagerModel and gives the
 * PermissionManagerInfo to the view.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.PermissionManagerContract
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.model.PermissionManagerModel

class PermissionManagerPresenter : BasePresenter<PermissionManagerContract.PermissionManagerView, PermissionManagerModel>(), PermissionManagerContract.PermissionManagerIPesenter {
    init {
        iModule = PermissionManagerModel()
    }
    override fun getPermission(context: Context, pageNum: Int) {
        // Only pageNum is sent. No page size is passed here, so the model decides how many records
        // a page holds.
        iModule?.getPermission(context,pageNum,object : BaseCallback<PermissionManagerInfo?>() {
            override fun onSuccess(response : PermissionManagerInfo?) {
                mViewRef.get()?.getPermission(response)
            }
        })
    }

}
