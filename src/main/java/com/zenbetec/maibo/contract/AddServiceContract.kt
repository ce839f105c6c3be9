/*
 * Declares the MVP contract for managing a customer service agent record: the presenter adds,
 * updates, deletes or loads an agent by id and fetches the list of user names, while the view
 * receives each outcome through a same-named callback. Writes report a nullable ResultCode; reads
 * return CustomInfo or UserNameInfo.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.CustomInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.req.AddCustomReq

class AddServiceContract {
    interface AddServiceIPesenter : IPresenter<AddServiceView> {

        //新增客服
        fun customerAdd(context: Context, addCustom: AddCustomReq)

        //修改客服
        fun customerUpdate(context: Context, addCustom: AddCustomReq)

        //删除客服
        fun deleteService(context: Context, id: Int)

        //查询客服
        fun customerSelect(context: Context, id: Int)

        //客服名单显示
        fun getusername(context: Context)

    }

    interface AddServiceView : IView {
        fun customerAdd(resultCode: ResultCode?)
        fun deleteService(resultCode: ResultCode?)
        fun customerUpdate(info: ResultCode?)
        fun customerSelect(info: CustomInfo?)
        fun getusername(info: UserNameInfo?)

    }
}
