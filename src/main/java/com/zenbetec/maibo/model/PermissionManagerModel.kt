/*
 * Loads one page of the role list for the stored user and hands it back through a callback. The
 * request is built from the uId and paging fields, encoded by HeadInput under SYS_ROLE_LIST_REQ
 * and sent through the roleSelectAll API, with null passed back when it fails.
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
import com.zenbetec.maibo.info.PermissionManagerInfo
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.view.SPUtil

import io.reactivex.disposables.Disposable

class PermissionManagerModel : BaseModel() {
    fun getPermission(context: Context, pageNum:Int, baseCallBack: BaseCallback<PermissionManagerInfo>) {
        val jsonData: MyJSONObject = MyJSONObject()
        jsonData.put("uId", SPUtil.get(context, SPUtil.UID, 0) as Int)
        // The page size is fixed at ten, so pageNum picks which block of ten roles comes back, and
        // getting more means calling again with the next pageNum.
        jsonData.put("pageSize", 10)
        jsonData.put("pageNum", pageNum)
        val request: MyJSONObject =
            HeadInput.getInstance().encodeRequestToObj(jsonData, REQUEST_URL.SYS_ROLE_LIST_REQ)
        NetApi.toSubscribe(RetrofitFactory.getInstance().API().roleSelectAll(request.toString()), object : BaseObserver<ReponseInfo<PermissionManagerInfo>>(context) {
            override fun onSuccees(info: ReponseInfo<PermissionManagerInfo>) {
                // The PermissionManagerInfo body goes to the caller unchanged.
                baseCallBack.onSuccess(info.body)
            }

            override fun onDispose(d: Disposable) {
            }

            // Errors reach baseCallBack as a null result.
            override fun onFailure(e: Throwable) {
                baseCallBack.onSuccess(null)
            }
        })
    }
}
