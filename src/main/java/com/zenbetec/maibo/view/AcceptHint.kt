/*
 * Draws a see-through hint overlay for an incoming call. Each onDraw fills an offscreen layer with
 * half-transparent black, erases a rounded rectangle from it in CLEAR mode, and then paints two
 * hint bitmaps on top. Any touch on the view is consumed and reported through
 * OnMBTouchListener.onValueChanged. onTouchEvent expects a listener to have been registered with
 * setOnMBTouchListener before the first touch.
 */
package com.zenbetec.maibo.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zenbetec.maibo.R

/**
 * 来电接听提示遮罩：
 * 半透明黑色蒙层上挖出一块圆角区域，并绘制提示图标
 */
class AcceptHint:View,View.OnTouchListener{

    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /**
     * Shared by the dim fill and the cut-out. Its xfermode is switched to CLEAR partway through
     * each draw.
     */
    private val mPaint = Paint()
    private val mPaintImage = Paint()

    constructor(context: Context):super(context)

    constructor(context: Context, attrs: AttributeSet,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Rebuilt as a CLEAR transfer mode at the start of every onDraw.
     */
    private var pdf: PorterDuffXfermode? = null


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A mode of 0 is UNSPECIFIED. In that case the stored size falls back to 100 px; otherwise
        // it takes the size the parent offers.
        this.mWidth = if (MeasureSpec.getMode(widthMeasureSpec) == 0) {
            100
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        this.mHeight = if (MeasureSpec.getMode(heightMeasureSpec) == 0) {
            100
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }

    }
    override fun onDraw(canvas: Canvas) {
        pdf = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        val layerBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The offscreen layer makes CLEAR erase only pixels of this layer. The hole then shows
        // whatever lies behind the view.
        canvas.saveLayer(layerBounds.left, layerBounds.top, layerBounds.right, layerBounds.bottom, null,
                Canvas.ALL_SAVE_FLAG)


        // The CLEAR mode set below for the cut-out is dropped first, so each draw dims again.
        mPaint.xfermode = null
        mPaint.color = Color.BLACK
        // An alpha of 128 out of 255 gives roughly 50% opacity.
        mPaint.alpha = 128
        mPaint.style = Paint.Style.FILL
        canvas.drawRect(layerBounds, mPaint)
        mPaint.xfermode = pdf
        // The hole runs horizontally from 0 to dimen y260 and vertically from y450 to y542, with
        // corner radii of 70 px.
        val clipRectF = RectF(0f, resources.getDimensionPixelSize(R.dimen.y450).toFloat(), resources.getDimensionPixelSize(R.dimen.y260).toFloat(), resources.getDimensionPixelSize(R.dimen.y542).toFloat())
        canvas.drawRoundRect(clipRectF, 70f, 70f, mPaint)

        mPaintImage.color = Color.WHITE
        mPaintImage.strokeWidth = 3f
        // The bitmaps are drawn after the cut-out, so they sit above the dimming. Their top-left
        // corners are at (y20, y200) and (y260, y610).
        canvas.drawBitmap(BitmapFactory.decodeResource(resources,com.zenbetec.maibo.R.mipmap.icon_hint_call),resources.getDimensionPixelSize(R.dimen.y20).toFloat(), resources.getDimensionPixelSize(R.dimen.y200).toFloat(),mPaintImage)
        canvas.drawBitmap(BitmapFactory.decodeResource(resources,com.zenbetec.maibo.R.mipmap.icon_hint_know),resources.getDimensionPixelSize(R.dimen.y260).toFloat(), resources.getDimensionPixelSize(R.dimen.y610).toFloat(),mPaintImage)
    }


    private var myMBTouchListener: AcceptHint.OnMBTouchListener? = null

    fun setOnMBTouchListener(listener: OnMBTouchListener) {
        this.myMBTouchListener = listener
    }

    interface OnMBTouchListener {
        fun onValueChanged()
    }

    /**
     * Down, move and up events each call onValueChanged, so a single tap fires it more than once.
     * Returning true keeps the gesture from reaching views underneath.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        myMBTouchListener!!.onValueChanged()
        return true
    }
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }
}
