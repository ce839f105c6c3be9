/*
 * Builds a title bar by inflating title_bar_layout into this LinearLayout and configuring it from
 * XML attributes read once at construction. Clicks on the right text, right icon and back button
 * go to an optional TitleClick listener. The listener is looked up at click time, so it may be set
 * after construction. Without a listener, back falls back to the host Activity's onBackPressed.
 * The setters adjust the views afterwards.
 */
package com.zenbetec.maibo.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenbetec.maibo.R

/**
 * 自定义TitleBarLayout
 */
class MyTitleBar @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet?= null,
    defStyleAttr:Int = 0
): LinearLayout(mContext,attrs,defStyleAttr){

    private lateinit var mTop_back:ImageView
    private lateinit var mTop_title:TextView
    private lateinit var mTop_right:TextView
    private lateinit var mTop_search:ImageView
    private lateinit var background:LinearLayout

    private var titleClick: TitleClick? = null

    /**
     * Read from the MyTitleBar attributes; as vals they are fixed, so later changes must go
     * through the setters.
     */
    private val aBoolean: Boolean
    private val mIvShow: Boolean
    private val string_title: String?
    private val string_right: String?
    private val right_icon: Drawable?
    private val rightColor: Int

    /**
     * Placed after the property declarations, so every val is assigned before init(mContext) reads
     * them.
     */
    init {
        // Attributes are read by raw index into R.styleable.MyTitleBar, so each index must match
        // that styleable's attribute order; a missing attribute yields false, null or the fallback
        // color.
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MyTitleBar)
        aBoolean = typedArray.getBoolean(4, false)
        mIvShow = typedArray.getBoolean(2, false)
        string_title = typedArray.getString(5)
        string_right = typedArray.getString(3)
        right_icon = typedArray.getDrawable(1)
        rightColor = typedArray.getColor(0, Color.parseColor("#1b88ff"))
        // Recycled before inflation, since every value has already been read into fields.
        typedArray.recycle()
        init(mContext)
    }

    fun init(context: Context){

        /**
         * 初始化布局
         */
        LayoutInflater.from(context).inflate(R.layout.title_bar_layout,this)

        //初始化控件
        mTop_back = findViewById(R.id.back)
        mTop_title = findViewById(R.id.title)
        mTop_title.text = string_title

        mTop_right = findViewById(R.id.right)
        mTop_search = findViewById(R.id.iv_right)
        background = findViewById(R.id.ll_title_background)

        // 判断右边text是否显示，并设置其样式
        if (aBoolean) {
            mTop_right.visibility = VISIBLE
            mTop_right.text = (string_right)
            mTop_right.setTextColor(rightColor)
            mTop_right.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    titleClick?.rightClick()
                }
            })
        }else{
            // INVISIBLE keeps the text's space in the row, unlike the GONE used for the icon and
            // by setShowRight.
            mTop_right.visibility = INVISIBLE
        }

        // 判断右边icon是否显示
        if (mIvShow) {
            mTop_search.visibility= VISIBLE
            mTop_search.setImageDrawable(right_icon)
            mTop_search.setOnClickListener(object : OnClickListener {
                override fun onClick(view: View?) {
                    titleClick?.rightIcon()
                }
            })
        }else{
            mTop_search.visibility= GONE
        }

        mTop_back.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                // 如果有监听的回调事件
                if (titleClick != null) {
                    titleClick?.backClick()
                } else {
                    ((context as Activity)).onBackPressed()
                }
            }
        })
    }

    fun setRightText(text: String) {
        mTop_right.text = (text)
    }

    fun setShowRight(isShow: Boolean) {
        mTop_right.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String?) {
        mTop_title.text = (title)
    }

    fun setShowBack(isShow: Boolean) {
        mTop_back.visibility =  if (isShow) View.VISIBLE else View.GONE
    }

    //对外设置的方法
    fun setTitleClick(titleClick: TitleClick) {
        // Replaces any earlier listener; only one TitleClick is held at a time.
        this.titleClick = titleClick
    }

    /**
     * rightClick and rightIcon can fire only when their flag enabled that view at construction,
     * since only then is its click listener attached.
     */
    interface TitleClick {
        fun rightClick()
        fun rightIcon()
        fun backClick()
    }
}
