/*
 * Sends role requests for editing, loading, deleting and creating a role, and all four methods
 * follow the same path. Each fills a MyJSONObject from its arguments, and editRole and addRole
 * also add the user id read through SPUtil. HeadInput then encodes that body with a REQUEST_URL
 * code, and the string form is passed to one RetrofitFactory API method, whose call
 * NetApi.toSubscribe runs against a BaseObserver. Each observer hands the response body to the
 * caller's BaseCallback.onSuccess, and on failure calls onSuccess with null rather than a separate
 * error method. No state is kept in the model between calls.
 */
package com.zenbetec.maibo.model

import android.content.Context

import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.NetApi
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BaseModel
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.ResultCode
import com.zenbetec.maibo.info.RoleOneInfo
import com.zenbetec.maibo.req.AddRoleReq
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

class EditRoleModel :BaseModel(){

    //编辑角色
    fun editRole(context: Context, addRoleReq: AddRoleReq, baseCallBack: BaseCallback<ResultCode>) {
        val requestBody = MyJSONObject()
        val uId =  SPUtil.get(context, SPUtil.UID, 0)
        // The user id is read from SPUtil with 0 as the default, and this cast needs the stored
        // value to be an Int, otherwise it throws ClassCastException.
        requestBody.put("uId", uId as Int)
        // roleId selects the role to change, and it is the one body key that addRole does not
        // send.
        requestBody.put("roleId", addRoleReq.roleId)
        requestBody.put("roleName", addRoleReq.roleName)
        // A null or empty menuIdList leaves the key out of the body, so an emptyList() sends only
        // uId, roleId and roleName.
        if (!addRoleReq.menuIdList.isNullOrEmpty()){
            requestBody.put("menuIdList", addRoleReq.menuIdList)
        }
        // The encoded head, not requestBody itself, is what goes out: its toString() is the
        // argument to roleSelectUpdate, with SYS_ROLE_UPDATE_REQ as the request code.
        val head = HeadInput.getInstance().encodeRequestToObj(requestBody,
                REQUEST_URL.SYS_ROLE_UPDATE_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance()
                .API()
                .roleSelectUpdate(head.toString()),
                object : BaseObserver<ReponseInfo<ResultCode>>(context){
                    // A response reaches baseCallBack, and a failure reaches it as null. Disposal
                    // gives no callback.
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

    //获取角色详情
    fun getRoleInfo(context: Context, id:Int, baseCallBack: BaseCallback<RoleOneInfo>) {
        val requestBody = MyJSONObject()
        // Only the role id is sent here, and no user id is read from SPUtil.
        requestBody.put("id", id)
        val head = HeadInput.getInstance().encodeRequestToObj(requestBody,
                REQUEST_URL.SYS_ROLE_SELECT_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance()
                .API()
                .roleSelectOne(head.toString()),
                object : BaseObserver<ReponseInfo<RoleOneInfo>>(context){
                    override fun onSuccees(info: ReponseInfo<RoleOneInfo>) {
                        baseCallBack.onSuccess(info.body)
                    }

                    override fun onDispose(d: Disposable) {

                    }

                    override fun onFailure(e: Throwable) {
                        // As in editRole, failure arrives as onSuccess(null), so a null
                        // RoleOneInfo can mean the request failed.
                        baseCallBack.onSuccess(null)

                    }
                })
    }
    //删除角色
    fun deleteRoleInfo(context: Context, id:Int, baseCallBack: BaseCallback<ResultCode>) {
        val requestBody = MyJSONObject()
        requestBody.put("id", id)
        val head = HeadInput.getInstance().encodeRequestToObj(requestBody,
                REQUEST_URL.SYS_ROLE_DELETE_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance()
                .API()
                .roleSelectDelete(head.toString()),
                object : BaseObserver<ReponseInfo<ResultCode>>(context){
                    override fun onSuccees(info: ReponseInfo<ResultCode>) {
                        baseCallBack.onSuccess(info.body)
                    }

                    override fun onDispose(d: Disposable) {

                    }

                    override fun onFailure(e: Throwable) {
                        // A failed delete reaches the callback as onSuccess(null), not as an error
                        // call, and the Throwable is dropped.
                        baseCallBack.onSuccess(null)

                    }
                })
    }
    //新建角色
    fun addRole(context: Context, addRoleReq: AddRoleReq, baseCallBack: BaseCallback<ResultCode>) {
        val requestBody = MyJSONObject()
        val uId =  SPUtil.get(context, SPUtil.UID, 0)
        // Same uId read and cast as in editRole, but no roleId is put, because the role does not
        // exist yet.
        requestBody.put("uId", uId as Int)
        requestBody.put("roleName", addRoleReq.roleName)
        // The same omission rule as editRole applies: a null or empty menuIdList sends no
        // menuIdList key.
        if (!addRoleReq.menuIdList.isNullOrEmpty()){
            requestBody.put("menuIdList", addRoleReq.menuIdList)
        }
        val head = HeadInput.getInstance().encodeRequestToObj(requestBody,
                REQUEST_URL.SYS_ROLE_ADD_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance()
                .API()
                .roleSelectAdd(head.toString()),
                object : BaseObserver<ReponseInfo<ResultCode>>(context){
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
}
