/*
 * Base Rx observer for the API calls that ties each request's lifecycle to a shared loading dialog
 * and to error toasts. On subscribe it checks connectivity: when offline it disposes the request
 * at once and reports onFailure, and when online it passes the Disposable to onDispose and may
 * show the dialog. onNext dismisses the dialog when asked, then runs onSuccees and sends any
 * exception from it to onError. onError dismisses when asked and turns common network exceptions
 * into localized messages plus a toast. The Context is held weakly, so a pending request doesn't
 * keep a finished screen alive.
 */
package com.zenbetec.laoyibao.network

import android.content.Context

import com.zenbetec.base.R
import com.zenbetec.base.http.NetUtils
import com.zenbetec.base.view.CommonLoadingDialog
import com.zenbetec.base.view.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

abstract class BaseObserver<T> : Observer<T> {
    /**
     * The Context is read through get() each time; once it is collected, failure messages become
     * null and onRequestStart skips every step.
     */
    protected lateinit var mContext: WeakReference<Context>
    /**
     * All the flags stay false under the one-argument constructor, so that observer neither shows
     * nor dismisses the dialog.
     */
    private var isShowWhenRequest: Boolean = false
    private var isDismissWhenSuccess: Boolean = false
    private var isDismissWhenError: Boolean = false
    private var isShowErrorToast: Boolean = false

    @Throws(Exception::class)
    protected abstract fun onSuccees(responseInfo: T)

    constructor(mContext: Context, isShowWhenRequest: Boolean, isDismissWhenSuccess: Boolean, isDismissWhenError: Boolean) {
        this.mContext = WeakReference<Context>(mContext)
        this.isShowWhenRequest = isShowWhenRequest
        this.isDismissWhenSuccess = isDismissWhenSuccess
        this.isDismissWhenError = isDismissWhenError
    }

    constructor(mContext: Context, isShowWhenRequest: Boolean, isDismissWhenSuccess: Boolean, isDismissWhenError: Boolean, isShowErrorToast: Boolean) {
        this.mContext = WeakReference<Context>(mContext)
        this.isShowWhenRequest = isShowWhenRequest
        this.isDismissWhenSuccess = isDismissWhenSuccess
        this.isDismissWhenError = isDismissWhenError
        this.isShowErrorToast = isShowErrorToast
    }

    constructor(mContext: Context) {
        this.mContext = WeakReference<Context>(mContext)
    }

    override fun onSubscribe(d: Disposable) {
        onRequestStart(d)
    }

    override fun onNext(t: T) {
        try {
            onRequestSuccessEnd()
            onSuccees(t)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failing success handler ends the request as a failure, so the caller hears of it.
            onError(e)
        }

    }

    /**
     * Dismissal runs before any failure callback, so when isDismissWhenError is set, onFailure
     * finds the dialog already hidden.
     */
    override fun onError(throwable: Throwable) {
        onRequestErrorEnd()
        try {
            if (throwable is ConnectException) {
                onFailure(Throwable(if (mContext.get() != null) mContext.get()!!.getString(R.string.no_connect_service) else null))
                ToastUtils.showShort(mContext.get(), R.string.no_connect_service)
            } else if (throwable is TimeoutException) {

                onFailure(Throwable(if (mContext.get() != null) mContext.get()!!.getString(R.string.repay_out_time_re) else null))
                ToastUtils.showShort(mContext.get(), R.string.repay_out_time_re)
            } else if (throwable is UnknownHostException) {
                //未知主机
                onFailure(Throwable(if (mContext.get() != null) mContext.get()!!.getString(R.string.un_know_error) else null))
                ToastUtils.showShort(mContext.get(), R.string.un_know_error)
            } else if (throwable is SocketTimeoutException) {
                //超时
                onFailure(Throwable(if (mContext.get() != null) mContext.get()!!.getString(R.string.connect_out_time_re) else null))
                ToastUtils.showShort(mContext.get(), R.string.connect_out_time_re)
            } else {
                // Any other error reaches onFailure unchanged and without a toast.
                onFailure(throwable)
            }
        } catch (e: Exception) {
            // Exceptions thrown by onFailure stop here after printing, so they never escape
            // onError.
            e.printStackTrace()
        }

    }

    override fun onComplete() {

    }

    @Throws(Exception::class)
    protected abstract fun onFailure(e: Throwable)

    /**
     * This is called only when the network is up, before the dialog shows; a subclass can keep the
     * Disposable to cancel the request later.
     */
    abstract fun onDispose(d: Disposable)

    fun onRequestStart(d: Disposable) {
        // With no Context there is no connectivity check, no onDispose and no dialog, and the
        // request goes ahead.
        if (mContext.get() != null) {
            if (!NetUtils.isNetConnected(mContext.get())) {
                d.dispose()
                ToastUtils.showShort(mContext.get(), R.string.no_wifi_please_check)
                // Disposed before any reply, so the caller is told here that the request failed.
                onFailure(Throwable(mContext.get()!!.getString(R.string.no_wifi_please_check)))
            } else {
                onDispose(d)
                if (mContext != null && mContext.get() != null && isShowWhenRequest) {
                    // The dialog is one shared instance, so a dismiss from any observer hides it
                    // for every request still in flight.
                    CommonLoadingDialog.getInstance().show(mContext.get())
                }
            }
        }
    }

    fun onRequestSuccessEnd() {
        if (isDismissWhenSuccess) {
            CommonLoadingDialog.getInstance().dismiss()
        }
    }

    fun onRequestErrorEnd() {
        if (isDismissWhenError) {
            CommonLoadingDialog.getInstance().dismiss()
        }
    }

    /**
     * This hides the shared dialog whatever the flags say, for observers built with the dismiss
     * flags set to false.
     */
    fun setDismiss() {
        CommonLoadingDialog.getInstance().dismiss()
    }
}
