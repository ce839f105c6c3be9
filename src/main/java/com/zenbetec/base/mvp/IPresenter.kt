/*
 * Contract for presenters: a view is attached, then later detached.
 */
package com.zenbetec.base.mvp

interface IPresenter<V : IView> {
    fun attachView(iView: V?)
    fun dettachView()
}
