/*
 * Shows a full-width popup list of parking items and reports the tapped item through ClickBack.
 * Construction inflates the layout and wires the list, the cancel text and the window flags.
 * setData then fills the shared mData list and refreshes the adapter, which is built lazily over
 * that same list.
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
import com.zenbetec.maibo.adapter.ShowParkPopwindowAdapter
import com.zenbetec.maibo.info.ParkingInfo

class ListParkShowPopwindow(context: Context) : PopupWindow(context){

    private var mData = mutableListOf<ParkingInfo.ParkingItem>()

    private val adapter: ShowParkPopwindowAdapter by lazy { ShowParkPopwindowAdapter(R.layout.item_list_popwindow,mData) }

    private lateinit var content:RecyclerView

    private lateinit var cancel:TextView

    interface ClickBack{
        fun click(type:ParkingInfo.ParkingItem,position:Int)
    }

    private var clickBack:ClickBack? = null

    fun setClickBack(clickBack: ClickBack) {
        this.clickBack = clickBack
    }

    /**
     * Runs after mData is initialised, so the lazy adapter created inside init gets a real list.
     * Moving this block above the mData declaration would hand it null.
     */
    init {
        init(context)
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.list_park_pop_layout, null);
        contentView = view
        content = view.findViewById(R.id.rv_build)
        // Dismisses first, then gives the caller the item at the clicked position of mData.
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

        setBackgroundDrawable(ColorDrawable())

        isFocusable = true

        isOutsideTouchable = false

        isTouchable = true
    }

    /**
     * Appends data after any items already held. A null choose becomes the text "null" before it
     * reaches the adapter.
     */
    fun setData(data: List<ParkingInfo.ParkingItem>,choose:Any?) {
        mData.addAll(data)
        adapter.setChoose(choose.toString())
        adapter.notifyDataSetChanged()
    }

}
