/*
 * Shows a paged, full-width popup list of permission items with pull-to-refresh and load-more, and
 * reports the tapped item through ClickBack. Construction inflates the layout, binds the list, the
 * cancel text and the refresh layout. It also forwards refresh and load-more gestures to the
 * optional lambdas the caller sets. The caller answers those gestures by loading a page and
 * passing it to setData. setData stops both indicators and either replaces or extends mData, the
 * list the lazy adapter shows.
 */
package com.zenbetec.maibo.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zenbetec.maibo.R
import com.zenbetec.maibo.adapter.ShowRolePopwindowAdapter
import com.zenbetec.maibo.info.PermissionManagerInfo

class ListRoleShowPopwindow(context: Context) : PopupWindow(context){

    private var mData = mutableListOf<PermissionManagerInfo.PermissionItem>()

    private val adapter: ShowRolePopwindowAdapter by lazy { ShowRolePopwindowAdapter(R.layout.item_list_popwindow,mData) }

    private lateinit var content:RecyclerView

    lateinit var refreshLayout : SmartRefreshLayout

    private lateinit var cancel:TextView

    interface ClickBack{
        fun click(type:PermissionManagerInfo.PermissionItem,position:Int)
    }

    private var clickBack:ClickBack? = null
    /**
     * Both stay null until set, so a gesture made before then calls nothing.
     */
    private var onRefreshListener:(() -> Unit)? = null
    private var onLoadMoreListener:(() -> Unit)? = null

    fun setClickBack(clickBack: ClickBack) {
        this.clickBack = clickBack
    }
    fun setOnRefreshListener(onRefreshListener:(() -> Unit)){
        this.onRefreshListener = onRefreshListener
    }
    fun setLoadMoreListener(onLoadMoreListener:(() -> Unit)){
        this.onLoadMoreListener = onLoadMoreListener
    }

    /**
     * Must stay below the mData declaration so the lazy adapter built in init wraps the
     * initialised list.
     */
    init {
        init(context)
    }

    private fun init(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.list_park_pop_layout, null);
        contentView = view
        content = view.findViewById(R.id.rv_build)
        refreshLayout = view.findViewById(com.zenbetec.maibo1.R.id.refreshLayout)
        // Closes the popup before the callback, which gets the item from mData at the tapped
        // position.
        adapter.setOnItemClickListener { adapter, view, position ->
            dismiss()
            clickBack?.click(mData[position],position)
        }
        content.adapter = adapter
        cancel = view.findViewById(com.zenbetec.maibo1.R.id.tv_cancel)
        cancel.setOnClickListener { dismiss() }

        refreshLayout.setOnRefreshListener {
            onRefreshListener?.invoke()
        }
        refreshLayout.setOnLoadmoreListener {
            onLoadMoreListener?.invoke()
        }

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
     * Page 1 clears the list first, so a page-1 result of 10 items leaves 10, and a following page
     * 2 of 10 makes 20. Both indicators are stopped whichever gesture asked for the page, and a
     * null choose reaches the adapter as "null".
     */
    fun setData(data: List<PermissionManagerInfo.PermissionItem>,choose:Any?,pageNum:Int) {
        refreshLayout.finishLoadmore()
        refreshLayout.finishRefresh()
        if (pageNum==1){
            mData.clear()
        }
        mData.addAll(data)
        adapter.setChoose(choose.toString())
        adapter.notifyDataSetChanged()
    }

}
