/*
 * Sends customer add, delete, lookup and update requests, plus a user-name lookup, to the backend.
 * Each method fills a MyJSONObject and passes it to HeadInput with a REQUEST_URL code for
 * encoding. The encoded object goes as a string to the matching Retrofit API call, which is
 * subscribed through NetApi. Results come back only through BaseCallback.onSuccess: the response
 * body on success and null on failure, so callers must check for null before using the value.
 */
package com.zenbetec.maibo.model

import android.content.Context
import android.text.TextUtils

import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.NetApi
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BaseModel
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.info.CustomInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.req.AddCustomReq
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

 class AddServiceModel :BaseModel(){
    /**
     * Builds an add request. cusName, seatHisId, accountName and password are always put into the
     * body, even when empty. cusRemark and newPassword are added only when they are non-empty.
     */
    fun customerAdd(
        context: Context,
        addCustom: AddCustomReq,
        baseCallBack: BaseCallback<ResultCode>
    ) {
        val jsonObject = MyJSONObject()
        jsonObject.put("cusName", addCustom.cusName)
        jsonObject.put("seatHisId", addCustom.seatHisId)
        jsonObject.put("accountName", addCustom.accountName)
        jsonObject.put("password", addCustom.password)
        // The user id is read from SPUtil, with 0 as the default when none is stored. The as Int
        // cast throws ClassCastException if a value of another type is stored under UID.
        jsonObject.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        // TextUtils.isEmpty treats null and "" the same way, so in both cases the key is left out
        // of the body.
        if (!TextUtils.isEmpty(addCustom.cusRemark)){
            jsonObject.put("cusRemark", addCustom.cusRemark)
        }
        if (!TextUtils.isEmpty(addCustom.newPassword)){
            jsonObject.put("newPassword", addCustom.newPassword)
        }

        //获取请求参数然后进行加密
        val request =
            HeadInput.getInstance().encodeRequestToObj(jsonObject, REQUEST_URL.CUSTOMER_INFO_ADD_REQ)

        // toSubscribe joins the API observable to the observer below. request.toString() sends the
        // encoded object as one JSON string argument.
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API().customerAdd(request.toString()),
            object : BaseObserver<ReponseInfo<ResultCode>>(context) {
                // A response reaches baseCallBack, and an error reaches it as null; disposal stops
                // in the empty handler below.
                override fun onSuccees(info: ReponseInfo<ResultCode>) {
                    baseCallBack.onSuccess(info.body)
                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    // The Throwable is not passed on. A failed request and a response whose body
                    // is null both reach the callback as null.
                    baseCallBack.onSuccess(null)
                }

            })
    }

    /**
     * Sends only the id of the record to delete. The ResultCode body, or null, comes back through
     * the callback.
     */
    fun deleteService(
        context: Context,
        id: Int,
        baseCallBack: BaseCallback<ResultCode>
    ) {
        val jsonObject = MyJSONObject()
        jsonObject.put("id", id)

        //获取请求参数然后进行加密
        val request =
            HeadInput.getInstance().encodeRequestToObj(jsonObject, REQUEST_URL.CUSTOMER_INFO_DELETE_REQ)

        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API().customerDelete(request.toString()),
            object : BaseObserver<ReponseInfo<ResultCode>>(context) {
                override fun onSuccees(info: ReponseInfo<ResultCode>) {
                    baseCallBack.onSuccess(info.body)
                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    baseCallBack.onSuccess(null)
                }

            })
    }

    /**
     * Looks up one customer by id under the CUSTOMER_INFO_SELECT_REQ code and hands back the
     * CustomInfo body, or null on failure.
     */
    fun customerSelect(
        context: Context,
        id: Int,
        baseCallBack: BaseCallback<CustomInfo>
    ) {
        val jsonObject = MyJSONObject()
        jsonObject.put("id", id)

        //获取请求参数然后进行加密
        val request =
            HeadInput.getInstance().encodeRequestToObj(jsonObject, REQUEST_URL.CUSTOMER_INFO_SELECT_REQ)

        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API().customerSelect(request.toString()),
            object : BaseObserver<ReponseInfo<CustomInfo>>(context) {
                override fun onSuccees(info: ReponseInfo<CustomInfo>) {
                    baseCallBack.onSuccess(info.body)
                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    baseCallBack.onSuccess(null)
                }

            })
    }

    /**
     * Differs from customerAdd in two ways. cusId is sent to name the record, and password is
     * included only when it is non-empty. For example, password "" with newPassword "abc" sends a
     * newPassword key but no password key.
     */
    fun customerUpdate(
        context: Context,
        addCustom: AddCustomReq,
        baseCallBack: BaseCallback<ResultCode>
    ) {
        val jsonObject = MyJSONObject()
        jsonObject.put("cusId", addCustom.cusId)
        jsonObject.put("cusName", addCustom.cusName)
        jsonObject.put("seatHisId", addCustom.seatHisId)
        jsonObject.put("accountName", addCustom.accountName)
        if (!TextUtils.isEmpty(addCustom.password)){
        jsonObject.put("password", addCustom.password)
        }
        // Same stored-UID read as in customerAdd, with the same default of 0 and the same cast
        // rule.
        jsonObject.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        if (!TextUtils.isEmpty(addCustom.cusRemark)){
            jsonObject.put("cusRemark", addCustom.cusRemark)
        }
        if (!TextUtils.isEmpty(addCustom.newPassword)){
            jsonObject.put("newPassword", addCustom.newPassword)
        }

        //获取请求参数然后进行加密
        val request =
            HeadInput.getInstance().encodeRequestToObj(jsonObject, REQUEST_URL.CUSTOMER_INFO_UPDATE_REQ)

        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API().customerUpdate(request.toString()),
            object : BaseObserver<ReponseInfo<ResultCode>>(context) {
                override fun onSuccees(info: ReponseInfo<ResultCode>) {
                    baseCallBack.onSuccess(info.body)
                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    baseCallBack.onSuccess(null)
                }

            })
    }

    /**
     * Sends only the stored uId. When no UID is stored, the request carries uId 0, and the
     * UserNameInfo body or null is returned.
     */
    fun getusername(
        context: Context,
        baseCallBack: BaseCallback<UserNameInfo>
    ) {
        val jsonObject = MyJSONObject()
        jsonObject.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)

        //获取请求参数然后进行加密
        val request =
            HeadInput.getInstance().encodeRequestToObj(jsonObject, REQUEST_URL.LOGIN_GET_USERNAME_REQ)

        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API().getusername(request.toString()),
            object : BaseObserver<ReponseInfo<UserNameInfo>>(context) {
                override fun onSuccees(info: ReponseInfo<UserNameInfo>) {
                    baseCallBack.onSuccess(info.body)
                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    baseCallBack.onSuccess(null)
                }

            })
    }
}
