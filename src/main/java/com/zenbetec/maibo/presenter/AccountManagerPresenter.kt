/*
 * Asks AccountManagerModel for one page of the user list. The result, which may be null, goes to
 * the view's userList if the view is still there.
 */
package com.zenbetec.maibo.presenter

import android.content.Context

import com.zenbetec.base.mvp.BaseCallback
import com.zenbetec.base.mvp.BasePresenter
import com.zenbetec.maibo.contract.AccountManagerContract
import com.zenbetec.maibo.info.UserListInfo
import com.zenbetec.maibo.model.AccountManagerModel

class AccountManagerPresenter : BasePresenter<AccountManagerContract.AccountManagerView, AccountManagerModel>() ,
    AccountManagerContract.AccountManagerIPesenter {
    init {
        iModule = AccountManagerModel()
    }

    /**
     * page is passed straight to the model, with no range check here.
     */
    override fun userList(context: Context, page: Int) {
        iModule?.userList(context, page, object : BaseCallback<UserListInfo>() {
            override fun onSuccess(obj: UserListInfo?) {
                val view = mViewRef.get()
                if (view != null) {
                    view.userList(obj)
                }
            }

        })
    }
}
