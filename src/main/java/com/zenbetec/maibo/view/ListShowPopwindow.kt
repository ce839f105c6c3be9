/*
 * Shows a full-width popup list of plain strings with a cancel text and reports the tapped string
 * and its position through ClickBack. Construction inflates list_pop_layout, binds the lazy
 * adapter to mData and sets the window flags. setData fills mData afterwards.
 */
package com.zenbetec.maibo.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.ShowPopwindowAdapter

class ListShowPopwindow(context: Context) : PopupWindow(context){

    private var mData = mutableListOf<String>()

    private val adapter: ShowPopwindowAdapter by lazy { ShowPopwindowAdapter(R.layout.item_list_popwindow,mData) }

    private lateinit var content:RecyclerView

    private lateinit var cancel:TextView

    interface ClickBack{
        fun click(type:String,position:Int)
    }

    private var clickBack:ClickBack? = null

    fun setClickBack(clickBack: ClickBack) {
        this.clickBack = clickBack
    }

    /**
     * Placed after mData so the adapter created lazily inside init wraps a list that already
     * exists.
     */
    init {
        init(context)
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.list_pop_layout, null);
        contentView = view
        content = view.findViewById(R.id.rv_build)
        // The popup closes before the callback runs, and the string comes from mData at the tapped
        // position.
        adapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            clickBack?.click(mData[position],position)
        }
        content.adapter = adapter
        cancel = view.findViewById(com.zenbetec.maibo1.R.id.tv_cancel)
        cancel.setOnClickListener { dismiss() }

        width = ViewGroup.LayoutParams.MATCH_PARENT

        height = ViewGroup.LayoutParams.WRAP_CONTENT

        //设置动画
        animationStyle = R.style.pop_style

        // A ColorDrawable with no color is transparent, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable())

        isFocusable = true

        isOutsideTouchable = false

        isTouchable = true
    }

    /**
     * Adds to any strings already held instead of replacing them. Choose is turned into text, so
     * null arrives as "null".
     */
    fun setData(data: MutableList<String>,choose:Any?) {
        mData.addAll(data)
        adapter.setChoose(choose.toString())
        adapter.notifyDataSetChanged()
    }

}
