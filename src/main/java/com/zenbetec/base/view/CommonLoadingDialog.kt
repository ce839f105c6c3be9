package com.zenbetec.base.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zenbetec.base.R

/**
 * Holds one Dialog at a time and is used through the shared instance below.
 */
class CommonLoadingDialog {

    private var dialog: Dialog? = null
    private var dialogDismissBack: DialogDismissBack? = null

    fun show(context: Context?) {
        // Each call builds a new Dialog and replaces the stored one, so a dialog still showing is
        // dismissed first; dismiss() only reaches the latest.
        dismiss()
        dialog = Dialog(context)
        // Back key cancels the dialog, but taps outside it do not.
        dialog!!.setCancelable(true)
        dialog!!.setCanceledOnTouchOutside(false)
        //加载进度条样式

        val factory = LayoutInflater.from(context)
        val view = factory.inflate(R.layout.loading_view, null, false)
        val tv = view.findViewById<TextView>(R.id.tv)
        // Text label hidden, so only the progress indicator shows.
        tv.visibility = View.GONE
        dialog!!.setContentView(view)

        if (context != null && !dialog!!.isShowing) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            // The context must be an Activity or this cast throws; finishing Activities are
            // skipped.
            if (!(context as Activity).isFinishing) {
                dialog!!.show()
            }
        }
    }

    fun dismiss() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Cleared even when the back key already cancelled it, so the shared instance keeps no
        // Activity; further dismiss() calls do nothing until show() runs again.
        dialog = null
    }

    fun setDialogDismissBack(dialogDismissBack: DialogDismissBack) {
        this.dialogDismissBack = dialogDismissBack


    }

    interface DialogDismissBack {
        fun dismiss()
    }

    companion object {

        private var commonLoadingDialog: CommonLoadingDialog? = null

        /**
         * Created lazily on first access, then shared by every caller.
         */
        fun getInstance(): CommonLoadingDialog {
            if (commonLoadingDialog == null) {
                synchronized(CommonLoadingDialog::class.java) {
                    if (commonLoadingDialog == null) {
                        commonLoadingDialog = CommonLoadingDialog()
                    }
                }
            }
            return commonLoadingDialog!!
        }
    }
}
