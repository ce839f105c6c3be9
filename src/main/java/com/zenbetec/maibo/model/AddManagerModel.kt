/*
 * Sends the user-management requests for adding, updating and deleting users, listing roles and
 * listing user names. Each method builds a MyJSONObject of request fields plus the "uId" stored in
 * SPUtil. It encodes that object with HeadInput.encodeRequestToObj and a REQUEST_URL constant,
 * then subscribes to the matching RetrofitFactory API call through NetApi.toSubscribe, passing the
 * encoded object's string form. Every outcome reaches the caller through BaseCallback.onSuccess:
 * the response body on success and null on failure. Callers must therefore treat null as the error
 * case. The class keeps no state between calls.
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
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.UserNameInfo
import com.zenbetec.maibo.req.AddUserReq
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

/**
 * @description描述 :添加用户 model
 **/
class AddManagerModel : BaseModel(){

    /**
     * 添加用户
     * @param addUserInfo
     * @param baseCallBack
     */
    fun addUser(context: Context, addUserInfo: AddUserReq,
                baseCallBack: BaseCallback<ResultCode>) {
        // All four fields are put unconditionally, even if empty, unlike updateUser, which drops
        // empty password and remark fields.
        val jsData = MyJSONObject()
        jsData.put("userName", addUserInfo.userName)
        jsData.put("password", addUserInfo.password)
        jsData.put("roleId", addUserInfo.roleId)
        jsData.put("accountName", addUserInfo.accountName)
        // The stored UID defaults to 0 when nothing is saved, so a missing login sends uId 0; the
        // cast requires the stored value to be an Int, or it throws before any request is made.
        val `object` = SPUtil[context, SPUtil.UID, 0] as Int
        jsData.put("uId", `object`)
        // The encoded object, not jsData itself, is what gets sent, turned into a string by
        // toString in the API call below.
        val encodeRequestToObj = HeadInput.getInstance().encodeRequestToObj(jsData, REQUEST_URL.USER_INFO_ADD_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .addUser(encodeRequestToObj.toString()), object : BaseObserver<ReponseInfo<ResultCode?>>(context) {
                // The response type allows a null body, so a successful call can still hand null
                // to the callback, just like a failure.
                override fun onSuccees(liftModelResponseInfo: ReponseInfo<ResultCode?>) {
                    baseCallBack.onSuccess(liftModelResponseInfo.body)
                }

                // Disposal is not passed on; a failure reaches baseCallBack as a null result.
                override fun onDispose(d: Disposable) {

                }

                override fun onFailure(e: Throwable) {
                    baseCallBack.onSuccess(null)

                }
            }
        )
    }

    /**
     * 修改用户
     * @param addUserInfo
     * @param baseCallBack
     */
    fun updateUser(context: Context, addUserInfo: AddUserReq,
                   baseCallBack: BaseCallback<ResultCode>) {
        // Unlike addUser, this request identifies the user by userId and does not send
        // accountName.
        val jsData = MyJSONObject()
        jsData.put("userId", addUserInfo.userId)
        jsData.put("userName", addUserInfo.userName)
        // TextUtils.isEmpty is true for both null and "", so a blank password or newPassword
        // leaves the key out of the request rather than sending an empty value.
        if (!TextUtils.isEmpty(addUserInfo.password)) jsData.put("password", addUserInfo.password)
        if (!TextUtils.isEmpty(addUserInfo.newPassword)) jsData.put("newPassword", addUserInfo.newPassword)
        jsData.put("roleId", addUserInfo.roleId)
        // The remark follows the same rule: it is sent only when it has text.
        if (!TextUtils.isEmpty(addUserInfo.userRemark)) jsData.put("userRemark", addUserInfo.userRemark)
        // This is the same UID lookup as in the other methods, written with get instead of the
        // index form.
        val uid = SPUtil.get(context, SPUtil.UID, 0) as Int
        jsData.put("uId", uid)
        val encodeRequestToObj: MyJSONObject = HeadInput.getInstance()
            .encodeRequestToObj(jsData, REQUEST_URL.USER_INFO_UPDATE_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .updateUser(encodeRequestToObj.toString()), object : BaseObserver<ReponseInfo<ResultCode?>>(context) {
                override fun onSuccees(liftModelResponseInfo: ReponseInfo<ResultCode?>) {
                    baseCallBack.onSuccess(liftModelResponseInfo.body)
                }

                override fun onDispose(d: Disposable) {}
                // Failure reuses onSuccess with null, so callers cannot tell a failed update from
                // a successful one that returned no body.
                override fun onFailure(e: Throwable) { baseCallBack.onSuccess(null) }
            }
        )
    }

    /**
     * 删除用户
     * @param id
     * @param baseCallBack
     */
    fun deleteUser(context: Context, id: Int?,
                   baseCallBack: BaseCallback<ResultCode>) {
        val jsData = MyJSONObject()
        // The id parameter is nullable and is put as given, with no check in this method.
        jsData.put("id", id)
        val `object` = SPUtil[context, SPUtil.UID, 0] as Int
        jsData.put("uId", `object`)
        val encodeRequestToObj: MyJSONObject = HeadInput.getInstance()
            .encodeRequestToObj(jsData, REQUEST_URL.USER_INFO_DELETE_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .deleteUser(encodeRequestToObj.toString()), object : BaseObserver<ReponseInfo<ResultCode?>>(context) {
                override fun onSuccees(liftModelResponseInfo: ReponseInfo<ResultCode?>) {
                    baseCallBack.onSuccess(liftModelResponseInfo.body)
                }

                override fun onDispose(d: Disposable) {}
                override fun onFailure(e: Throwable) { baseCallBack.onSuccess(null) }
            }
        )
    }

    /**
     * 选择角色
     * @param context
     * @param pageNum
     * @param baseCallBack
     */
    fun getRole(context: Context, pageNum: Int,
                baseCallBack: BaseCallback<PermissionManagerInfo>) {
        val jsData = MyJSONObject()
        val `object` = SPUtil[context, SPUtil.UID, 0] as Int
        jsData.put("uId", `object`)
        // pageSize is fixed at 10, so callers page through roles only by changing pageNum.
        jsData.put("pageSize", 10)
        jsData.put("pageNum", pageNum)
        val encodeRequestToObj: MyJSONObject = HeadInput.getInstance()
            .encodeRequestToObj(jsData, REQUEST_URL.SYS_ROLE_LIST_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .roleSelectAll(encodeRequestToObj.toString()), object : BaseObserver<ReponseInfo<PermissionManagerInfo?>>(context) {
                override fun onSuccees(liftModelResponseInfo: ReponseInfo<PermissionManagerInfo?>) {
                    baseCallBack.onSuccess(liftModelResponseInfo.body)
                }

                override fun onDispose(d: Disposable) {}
                // As in the other methods, a failed role query reaches the callback as null.
                override fun onFailure(e: Throwable) { baseCallBack.onSuccess(null) }
            }
        )
    }

    /**
     * 查询用户名下来框列表
     * @param context
     * @param baseCallBack
     */
    fun getusername(context: Context, baseCallBack: BaseCallback<UserNameInfo>) {
        val jsData = MyJSONObject()
        val `object` = SPUtil[context, SPUtil.UID, 0] as Int
        jsData.put("uId", `object`)
        // The type value is fixed at 2 for every call, so callers cannot choose which list is
        // requested.
        jsData.put("type", 2)
        val encodeRequestToObj: MyJSONObject = HeadInput.getInstance()
            .encodeRequestToObj(jsData, REQUEST_URL.LOGIN_GET_USERNAME_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .getusername(encodeRequestToObj.toString()), object : BaseObserver<ReponseInfo<UserNameInfo?>>(context) {
                override fun onSuccees(liftModelResponseInfo: ReponseInfo<UserNameInfo?>) {
                    // The user-name list body is passed through unchanged, so a null body reaches
                    // the callback as it arrives.
                    baseCallBack.onSuccess(liftModelResponseInfo.body)
                }

                override fun onDispose(d: Disposable) {}
                override fun onFailure(e: Throwable) { baseCallBack.onSuccess(null) }
            }
        )
    }

}
