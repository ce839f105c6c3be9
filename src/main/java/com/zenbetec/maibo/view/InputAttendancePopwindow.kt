/*
 * Shows a popup with a title, a text field and confirm and cancel buttons, inflated once during
 * construction. Opening it calls ViewUtils.lightUp and every dismissal calls ViewUtils.lightOff on
 * the host, so the context passed in must be an Activity. Each button dismisses the popup and then
 * calls its callback's onPositive. Callers read the typed text with getEdit.
 */
package com.zenbetec.maibo.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.zenbetec.base.view.ViewUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.impl.SingleButtonCallBack

class InputAttendancePopwindow(private val context: Context):  PopupWindow(context) {

    private var tv_title: TextView? = null
    private var tv_sure: TextView? = null
    private var tv_cancle: TextView? = null
    private var et_input: EditText? = null
    private var mSingleButtonCallBack: SingleButtonCallBack? = null
    /**
     * Has the same callback type as the confirm button. A cancel click also ends up in onPositive.
     */
    private var mCancelButtonCallBack: SingleButtonCallBack? = null


    /**
     * This block sits after the property declarations, so their null initializers run first and
     * the views assigned by init(context) are not overwritten.
     */
    init {
        init(context)
    }

    fun setSingleButtonCallBack(mSingleButtonCallBack: SingleButtonCallBack) {
        this.mSingleButtonCallBack = mSingleButtonCallBack
    }

    fun setCancelButtonCallBack(mCancelButtonCallBack: SingleButtonCallBack) {
        this.mCancelButtonCallBack = mCancelButtonCallBack
    }

    fun setTitleShow(flag: Boolean) {
        if (flag) {
            tv_title?.visibility = View.VISIBLE
        } else {
            // GONE also removes the title's space from the layout.
            tv_title?.visibility = View.GONE
        }
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_base_input_attendance, null)
        contentView=view
        tv_sure = view.findViewById<TextView>(com.zenbetec.maibo1.R.id.out_attendance_confirm)
        tv_sure?.setOnClickListener {
            // The popup closes and lightOff runs before the callback. The EditText stays
            // reachable, so getEdit still returns the typed text inside onPositive.
            dismiss()
            if (mSingleButtonCallBack != null) {
                mSingleButtonCallBack!!.onPositive()
            }
        }
        tv_cancle = view.findViewById<TextView>(com.zenbetec.maibo1.R.id.out_attendance_cancel)
        tv_cancle?.setOnClickListener{
            dismiss()
            if (mCancelButtonCallBack != null) {
                mCancelButtonCallBack!!.onPositive()
            }
        }

        tv_title = view.findViewById<TextView>(R.id.pop_title)
        et_input = view.findViewById<EditText>(R.id.et_input)

        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // An empty ColorDrawable is transparent, so only the inflated layout shows.
        setBackgroundDrawable(ColorDrawable())
        // Focus lets the EditText take keyboard input. Touches outside do not dismiss the popup.
        this.isFocusable = true
        this.isOutsideTouchable = false
        this.isTouchable = true
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        ViewUtils.lightUp(context as Activity)
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * The button handlers close the popup through this override, so lightOff runs on each of those
     * paths.
     */
    override fun dismiss() {
        ViewUtils.lightOff(context as Activity)
        super.dismiss()
    }

    /**
     * Returns an empty string when the field is missing or blank, and its text otherwise.
     */
    fun getEdit():String=if(TextUtils.isEmpty(et_input?.text)) ""
      else et_input?.text.toString()
}
