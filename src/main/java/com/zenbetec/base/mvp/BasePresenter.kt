/*
 * Holds the attached view through a WeakReference so the presenter does not keep it alive;
 * dettachView clears it only if attachView ran.
 */
package com.zenbetec.base.mvp

import java.lang.ref.WeakReference

 open class BasePresenter<V : IView, M : IModel> : IPresenter<V> {

    lateinit var mViewRef: WeakReference<V>

    var iModule: M? = null

    override fun attachView(iView: V?) {
        if (iView != null) {
            mViewRef = WeakReference(iView);
        }
    }

    override fun dettachView() {
        if (::mViewRef.isInitialized) mViewRef.clear()
    }

}
