package com.zenbetec.maibo.load

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenbetec.maibo.R
import com.zenbetec.maibo.impl.SingleButtonCallBack

/**
 * Dialogs of the version update. force(true) makes the next dialogs impossible to cancel.
 */
class DialogUtils private constructor() {

    private var force = false
    private var progressDialog: AlertDialog? = null

    companion object {
        private val dialogUtils = DialogUtils()

        fun getInstance(): DialogUtils {
            return dialogUtils
        }
    }

    fun force(force: Boolean): DialogUtils {
        this.force = force
        return this
    }

    /**
     * buttons[0] is the positive text; the negative button is shown only when buttons[1] is not
     * empty.
     */
    fun alert(
        context: Context,
        title: String,
        content: String,
        positive: SingleButtonCallBack,
        negative: SingleButtonCallBack,
        buttons: Array<String>
    ) {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(!force)
            .setPositiveButton(buttons[0]) { _, _ -> positive.onPositive() }
        if (buttons.size > 1 && buttons[1].isNotEmpty()) {
            builder.setNegativeButton(buttons[1]) { _, _ -> negative.onPositive() }
        }
        builder.show()
    }

    /**
     * Shows R.layout.dialog_update_progress in a dialog and returns its view; hideAlert closes it.
     */
    fun alertNumberProgress(context: Context): View {
        hideAlert()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, null)
        progressDialog = AlertDialog.Builder(context)
            .setView(view)
            .setCancelable(!force)
            .show()
        return view
    }

    fun hideAlert() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
