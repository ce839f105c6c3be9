/*
 * Banner page holder that shows a drawable resource id in the ivPost image view; initView has to
 * run before updateUI for the image to be set.
 */
package com.zenbetec.maibo.adapter

import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.zenbetec.maibo.R

/**
 * 使用resourceId的方式
 */
class LocalImageHolderView(itemView: View) : Holder<Int>(itemView) {
    private var imageView: ImageView? = null
    override fun initView(itemView: View) {
        imageView = itemView.findViewById(R.id.ivPost) as ImageView
    }

    override fun updateUI(data: Int?) {
        // A null id throws NullPointerException instead of keeping the previous image.
        imageView?.setImageResource(data ?: throw NullPointerException())

    }

}
