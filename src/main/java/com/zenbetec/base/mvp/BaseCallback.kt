package com.zenbetec.base.mvp

/**
 * The model-to-presenter callback: receives the response body, which may be null.
 */
abstract class BaseCallback<in T> {
    abstract fun onSuccess(obj: T?)
}
