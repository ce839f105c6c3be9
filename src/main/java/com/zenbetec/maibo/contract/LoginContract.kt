/*
 * Pairs a login request with name and password, and an account id request, with view callbacks
 * whose results are non-null, so every presenter call must supply a value.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.AccIdInfo
import com.zenbetec.maibo.info.LoginInfo1

class LoginContract {
    interface LoginIPesenter : IPresenter<LoginView> {

        fun getLogin(context: Context, name: String, password: String)

        fun  getAccId(context: Context)

    }

    interface LoginView : IView {
        fun getLogin(resultCode: LoginInfo1)
        fun getAccId(info: AccIdInfo)
    }
}
