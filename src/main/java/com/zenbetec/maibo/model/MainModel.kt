/*
 * Sends the GET_TYPE_REQ request with an empty body and passes the reply's body to the caller's
 * callback. It follows the same HeadInput encode and NetApi.toSubscribe path as the other models.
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
import com.zenbetec.maibo.info.ResultCode
import io.reactivex.disposables.Disposable

class MainModel : BaseModel() {

    fun getData(context: Context, baseCallBack: BaseCallback<ResultCode>){
        // No fields are put, so only what encodeRequestToObj adds around the empty object is sent.
        val obj = MyJSONObject()
        val head = HeadInput.getInstance()
            .encodeRequestToObj(obj, REQUEST_URL.GET_TYPE_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .getTypeReq(head.toString()),object :
                BaseObserver<ReponseInfo<ResultCode>>(context) {
                override fun onSuccees(info: ReponseInfo<ResultCode>) {
                    baseCallBack.onSuccess(info.body)
                }

                override fun onDispose(d: Disposable) {
                }

                override fun onFailure(e: Throwable) {
                    // A failure arrives as onSuccess(null), so the callback must handle a null
                    // ResultCode.
                    baseCallBack.onSuccess(null)
                }

            }
        )

    }


}
