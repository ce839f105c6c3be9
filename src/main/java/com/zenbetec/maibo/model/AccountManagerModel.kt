/*
 * Requests one page of the user list for the stored user id and passes the response body to the
 * caller. Each call is a single request with a fixed page size, and callers move through the list
 * by passing the page number.
 */
package com.zenbetec.maibo.model

import android.content.Context

import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.NetApi
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BaseModel
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.info.UserListInfo
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class AccountManagerModel :BaseModel(){
    fun userList(context:Context,page: Int,baseCallBack: BaseCallback<UserListInfo>){
        var json = MyJSONObject()
        // The cast needs the stored value to be an Int; default 0.
        json.put("uId",SPUtil.get(context,SPUtil.UID,0) as Int)
        json.put("pageNum",page)
        // The page size is always 10; only page varies between calls.
        json.put("pageSize",10)
        var listObservable: Observable<ReponseInfo<UserListInfo>> = RetrofitFactory.getInstance().API()
            .userList( HeadInput.getInstance().encodeRequestToObj(json, REQUEST_URL.USER_INFO_LIST_REQ).toString())

        // Errors reach baseCallBack as a null result.
        NetApi.toSubscribe(listObservable,object :BaseObserver<ReponseInfo<UserListInfo>>(context){
            override fun onSuccees(info: ReponseInfo<UserListInfo>) {
                // The body is passed on as it is, so it can be null here too.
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
