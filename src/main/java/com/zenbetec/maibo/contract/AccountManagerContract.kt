/*
 * Pairs a presenter request for one page of the user list with a view callback that receives the
 * nullable UserListInfo result.
 */
package com.zenbetec.maibo.contract

import android.content.Context
import com.zenbetec.base.mvp.IPresenter
import com.zenbetec.base.mvp.IView
import com.zenbetec.maibo.info.UserListInfo

class AccountManagerContract {
    interface AccountManagerIPesenter : IPresenter<AccountManagerView> {

        //用户列表查询
        fun userList(context: Context, page: Int)

    }

    interface AccountManagerView : IView {
        fun userList(resultCode: UserListInfo?)
    }
}
