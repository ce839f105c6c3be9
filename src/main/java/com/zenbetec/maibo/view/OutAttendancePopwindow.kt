/*
 * Shows a confirm/cancel popup from the pop_base_out_attendance layout, whose texts and title
 * visibility are set through setText and setTitleShow. The init block builds the content view and
 * wires both buttons. Each button dismisses the popup first and then calls onPositive on its own
 * callback, if one was set. Showing and dismissing are overridden to call ViewUtils.lightUp and
 * lightOff on the host, so the context must be an Activity.
 */
package com.zenbetec.maibo.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.zenbetec.base.view.ViewUtils
import com.zenbetec.maibo.R
import com.zenbetec.maibo.impl.SingleButtonCallBack

class OutAttendancePopwindow(private val context: Context): PopupWindow(context) {

    /**
     * Declared with null before the init block, so init's assignments are not reset by these
     * initializers, which run in declaration order.
     */
    private var tv_title:TextView?=null
    private var tv_tips:TextView?=null
    private var tv_sure:TextView?=null
    private var tv_cancle:TextView?=null

    private var mSingleButtonCallBack: SingleButtonCallBack? = null
    /**
     * Set on the cancel button, yet it is still invoked through onPositive.
     */
    private var mCancelButtonCallBack: SingleButtonCallBack? = null

    fun setSingleButtonCallBack(mSingleButtonCallBack: SingleButtonCallBack) {
        this.mSingleButtonCallBack = mSingleButtonCallBack
    }

    fun setCancelButtonCallBack(mCancelButtonCallBack: SingleButtonCallBack) {
        this.mCancelButtonCallBack = mCancelButtonCallBack
    }

    /**
     * Safe calls skip any view the layout did not provide.
     */
    fun setText(titile:String,tips:String,sure:String,cancle:String){
        tv_title?.text = titile
        tv_tips?.text = tips
        tv_sure?.text = sure
        tv_cancle?.text = cancle
    }
    fun setTitleShow(flag:Boolean){
        if (flag)tv_title?.visibility = View.VISIBLE
        else tv_title?.visibility = View.GONE
    }

    init {
        init(context)
    }

    private fun init(context: Context) {
        val conentView: View = LayoutInflater.from(context).inflate(R.layout.pop_base_out_attendance, null)
        contentView = conentView
        //实例化点击事件
        tv_sure = conentView.findViewById<TextView>(com.zenbetec.maibo1.R.id.out_attendance_confirm)
        tv_sure?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                // The callback is read at click time, so it may be set after construction.
                if (null != mSingleButtonCallBack) {
                    mSingleButtonCallBack!!.onPositive()
                }

            }
        })

        tv_cancle = conentView.findViewById<TextView>(com.zenbetec.maibo1.R.id.out_attendance_cancel)
        //取消按钮
        tv_cancle?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
                if (null != mCancelButtonCallBack) {
                    mCancelButtonCallBack!!.onPositive()
                }
            }
        })

        tv_title = conentView.findViewById<TextView>(R.id.pop_title)
        tv_tips = conentView.findViewById<TextView>(com.zenbetec.maibo1.R.id.pop_tips)


        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置背景透明
        setBackgroundDrawable(ColorDrawable())
        //控制外点击对话框消失
        isFocusable = true
        isOutsideTouchable = false
        isTouchable = true
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        ViewUtils.lightUp((context as Activity))
        super.showAtLocation(parent, gravity, x, y)
    }


    /**
     * Both button paths go through here, so lightOff runs before either callback.
     */
    override fun dismiss() {
        ViewUtils.lightOff((context as Activity))
        super.dismiss()
    }
}
