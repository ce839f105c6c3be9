/*
 * Draws a two-state switch whose only state is isChecked. The setters store values and call
 * invalidate, and onDraw reads them to choose the track and circle colours and the side the circle
 * sits on. Everything in the drawing is scaled from the view's height.
 */
package com.zenbetec.maibo.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Switch drawn as an outlined rounded track with a circle inside: the circle sits on the right
 * when checked. Only a tap (performClick) reports a change to the listener; setChecked does not.
 */
class SlideButton(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface SlideButtonOnCheckedListener {
        fun onCheckedChangeListener(isChecked: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var isChecked = false
    private var listener: SlideButtonOnCheckedListener? = null

    private var trackOffColor = Color.parseColor("#CCCCCC")
    private var trackOnColor = Color.parseColor("#3C62D0")
    private var circleOnColor = Color.parseColor("#3C62D0")
    private var circleOffColor = Color.parseColor("#CCCCCC")

    init {
        isClickable = true
    }

    /**
     * Colours in this order: track unchecked, track checked, circle checked, circle unchecked.
     */
    fun setSmallCircleModel(trackOffColor: Int, trackOnColor: Int, circleOnColor: Int, circleOffColor: Int) {
        this.trackOffColor = trackOffColor
        this.trackOnColor = trackOnColor
        this.circleOnColor = circleOnColor
        this.circleOffColor = circleOffColor
        invalidate()
    }

    fun getCheck(): Boolean {
        return isChecked
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
        invalidate()
    }

    fun setOnCheckedListener(listener: SlideButtonOnCheckedListener) {
        this.listener = listener
    }

    /**
     * setChecked runs first, so the listener gets the new value: tapping an unchecked switch
     * reports true. super.performClick then runs any OnClickListener.
     */
    override fun performClick(): Boolean {
        setChecked(!isChecked)
        listener?.onCheckedChangeListener(isChecked)
        return super.performClick()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // Asks for 44 by 24 dp, which is 132 by 72 pixels at density 3. resolveSize takes an exact
        // parent size instead, and an at-most limit caps the request.
        setMeasuredDimension(
            resolveSize((44 * density).toInt(), widthMeasureSpec),
            resolveSize((24 * density).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // At 72 px high, the stroke is 6, the radius 30 and the circle radius 24. The track rect
        // is inset by half the stroke so the outline stays inside the view.
        val stroke = height / 12f
        val radius = height / 2f - stroke
        rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = if (isChecked) trackOnColor else trackOffColor
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)

        val circleRadius = radius - stroke
        // The centre is half the height from the left or right edge: with height 72 and width 132
        // it sits at x 36 unchecked and x 96 checked.
        val cx = if (isChecked) width - height / 2f else height / 2f
        paint.style = Paint.Style.FILL
        paint.color = if (isChecked) circleOnColor else circleOffColor
        canvas.drawCircle(cx, height / 2f, circleRadius, paint)
    }
}
