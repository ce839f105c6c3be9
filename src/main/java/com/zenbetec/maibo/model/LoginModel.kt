/*
 * Logs a user in and fetches an AccIdInfo record, each by the same encode-then-subscribe path as
 * the other models. A reply whose body has a non-zero errorCode is shown as a short toast with its
 * errorMessage and never reaches the callback; only errorCode 0 is passed on. Request failures are
 * ignored, so on any error the caller's callback is not invoked at all. getAccId reads the user id
 * saved under SPUtil.UID.
 */
package com.zenbetec.maibo.model

import android.content.Context
import com.zenbetec.base.http.MyJSONObject
import com.zenbetec.base.http.NetApi
import com.zenbetec.base.http.REQUEST_URL
import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BaseModel
import com.zenbetec.base.view.ToastUtils
import com.zenbetec.laoyibao.network.BaseObserver
import com.zenbetec.laoyibao.network.HeadInput
import com.zenbetec.laoyibao.network.RetrofitFactory
import com.zenbetec.maibo.info.AccIdInfo
import com.zenbetec.maibo.info.LoginInfo1
import com.zenbetec.maibo.info.ReponseInfo
import com.zenbetec.maibo.view.SPUtil
import io.reactivex.disposables.Disposable

class LoginModel : BaseModel() {

    fun getLogin(
        context: Context,
        name: String,
        password: String,
        baseCallBack: BaseCallback<LoginInfo1>
    ) {

        val obj = MyJSONObject()
        val headInput = HeadInput.getInstance()
        obj.put("userName", name)
        obj.put("password", password)
        val head: MyJSONObject = headInput.encodeRequestToObj(obj, REQUEST_URL.LOGIN_APP_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .login(head.toString()), object :
                BaseObserver<ReponseInfo<LoginInfo1>>(context) {
                override fun onSuccees(info1: ReponseInfo<LoginInfo1>) {
                    // 0 is the only accepted errorCode. For example, a body with errorCode 1 shows
                    // its errorMessage and returns, and baseCallBack is never called.
                    if (info1.body.errorCode != 0) {
                        ToastUtils.showShort(context, info1.body.errorMessage)
                        return
                    }
                    baseCallBack.onSuccess(info1.body)

                }

                override fun onDispose(d: Disposable) {

                }

                // Left empty, so a failed login neither shows a message here nor calls back; a
                // screen waiting on the callback gets no signal.
                override fun onFailure(e: Throwable) {
                }

            }
        )

    }

    fun getAccId(
        context: Context,
        baseCallBack: BaseCallback<AccIdInfo>
    ) {

        val obj = MyJSONObject()
        val headInput = HeadInput.getInstance()
        // SPUtil returns the default 0 when no uid is stored, so the request then goes out with
        // uId 0. The as Int cast throws if the stored value has another type.
        obj.put(
            "uId",
            SPUtil[context, SPUtil.UID, 0] as Int
        )
        val head: MyJSONObject = headInput.encodeRequestToObj(obj, REQUEST_URL.ADD_ACCID_TOKEN_REQ)
        NetApi.toSubscribe(
            RetrofitFactory.getInstance().API()
                .getAccId(head.toString()), object :
                BaseObserver<ReponseInfo<AccIdInfo>>(context) {
                override fun onSuccees(info: ReponseInfo<AccIdInfo>) {
                    // Uses the same errorCode gate as getLogin: any non-zero code only shows a
                    // toast.
                    if (info.body.errorCode != 0) {
                        ToastUtils.showShort(context, info.body.errorMessage)
                        return
                    }
                    baseCallBack.onSuccess(info.body)

                }

                override fun onDispose(d: Disposable) {

                }

                // Failures are dropped silently here too.
                override fun onFailure(e: Throwable) {
                }

            }
        )

    }
}
