package com.zenbetec.base.http

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The request runner: the request runs on the io scheduler, results arrive on the main thread.
 */
object NetApi {
    // Two type parameters: some observers take ReponseInfo<X?> for a request typed ReponseInfo<X>.
    @Suppress("UNCHECKED_CAST")
    fun <T, R> toSubscribe(observable: Observable<T>, observer: Observer<R>) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer as Observer<T>)
    }
}
