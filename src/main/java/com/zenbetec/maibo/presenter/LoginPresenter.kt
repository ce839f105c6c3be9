/*
 * Handles sign-in for the login view through LoginModel. getLogin sends the name and password, and
 * getAccId fetches an AccIdInfo using only the context.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.LoginContract
import com.zenbetec.maibo.info.AccIdInfo
import com.zenbetec.maibo.info.LoginInfo1
import com.zenbetec.maibo.model.LoginModel

class LoginPresenter : BasePresenter<LoginContract.LoginView, LoginModel>(), LoginContract.LoginIPesenter {
    init {
        iModule = LoginModel()
    }
    override fun getLogin(context: Context, name: String, password: String) {
        // Unlike the other presenters, these callbacks use non-null values, so getLogin and
        // getAccId on the view receive non-null values.
        iModule?.getLogin(context,name,password,object : BaseCallback<LoginInfo1>() {
            override fun onSuccess(response : LoginInfo1?) {
                // Because ?. skips its argument when the view is gone, the !! is evaluated only
                // while a view is present. Then a null response throws NullPointerException.
                mViewRef.get()?.getLogin(response!!)
            }
        })
    }
    override fun getAccId(context: Context) {
        iModule?.getAccId(context,object : BaseCallback<AccIdInfo>() {
            override fun onSuccess(response : AccIdInfo?) {
                // Same rule as in getLogin: a null AccIdInfo throws here, but only when the view
                // reference still yields a view.
                mViewRef.get()?.getAccId(response!!)
            }
        })
    }
}
