/*
 * Minimal contract for views driven by presenters: showing a text message.
 */
package com.zenbetec.base.mvp

interface IView {
    fun showToast(s: String)
}
