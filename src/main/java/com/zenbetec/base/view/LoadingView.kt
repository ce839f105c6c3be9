/*
 * A LinearLayout that inflates the loading_view layout into itself and toggles its progress bar.
 * The text label is set through the two setText overloads. showSuccess and showFail both only hide
 * the bar, so they differ just by name.
 */
package com.zenbetec.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.zenbetec.base.R

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var progressBar: ProgressBar? = null


    private var tv: TextView? = null


    init {
        init()
    }


    private fun init() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.loading_view, this, true)
        progressBar = inflate.findViewById(R.id.progressBar)
        // inflate with attachToRoot true returns this view, so both lookups search the same tree.
        tv = findViewById(R.id.tv)
    }

    fun showLoading() {
        progressBar?.visibility = View.VISIBLE
    }

    fun showSuccess() {
        progressBar?.visibility = View.GONE
    }

    fun showFail() {
        progressBar?.visibility = View.GONE
    }

    fun setText(txt: String) {
        tv?.text = txt
    }

    fun setText(@StringRes txtId: Int) {
        tv?.setText(txtId)
    }
}
