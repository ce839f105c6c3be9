/*
 * Static helpers that show Toast messages from text or string resource ids, all gated by the
 * shared isShow flag. The short variants center the toast and skip a null Context. The long and
 * custom-duration variants keep the default placement and take a non-null Context.
 */
package com.zenbetec.base.view

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * ToastUtils
 */
class ToastUtils private constructor() {

    /**
     * The private constructor throws, so the class is used only through its companion.
     */
    init {
        throw UnsupportedOperationException("cannot be instantiated")
    }

    companion object {
        /**
         * Setting this to false silences every method here for the whole process.
         */
        var isShow = true


        fun showShort(context: Context?, message: CharSequence) {
            if (isShow && context != null) {
                val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }

        fun showShort(context: Context?, message: Int) {
            if (isShow && context != null) {

                val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }

        fun showLong(context: Context, message: CharSequence) {
            if (isShow) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }

        fun showLong(context: Context, message: Int) {
            if (isShow) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }

        /**
         * The duration is passed straight to Toast.makeText unchanged.
         */
        fun show(context: Context, message: CharSequence, duration: Int) {
            if (isShow) {
                Toast.makeText(context, message, duration).show()
            }
        }

        fun show(context: Context, message: Int, duration: Int) {
            if (isShow) {
                Toast.makeText(context, message, duration).show()
            }
        }
    }
}
