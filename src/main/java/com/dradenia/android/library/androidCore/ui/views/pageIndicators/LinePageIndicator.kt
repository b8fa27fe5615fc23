package com.dradenia.android.library.androidCore.ui.views.pageIndicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.common.ResourceStrings

/**
 * A centred row of short lines, one per page of the [ViewPager] given to [setViewPager]; the line
 * of the current page is drawn in the theme's accent colour, the others faded.
 */
class LinePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val lineWidth = 16f * resources.displayMetrics.density
    private val gapWidth = 4f * resources.displayMetrics.density

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ResourceStrings.getAttrColor(context, android.R.attr.colorAccent)
        strokeWidth = 3f * resources.displayMetrics.density
    }

    private val otherPaint = Paint(selectedPaint).apply {
        color = Color.argb(100, Color.red(selectedPaint.color), Color.green(selectedPaint.color),
            Color.blue(selectedPaint.color))
    }

    private var viewPager: ViewPager? = null

    private var currentPage = 0

    /**
     * Follows the pages of [pager] (its adapter must be set before); a pager given before is
     * released.
     */
    fun setViewPager(pager: ViewPager) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        requestLayout()
        invalidate()
    }

    private fun pageCount() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount()
        val width = paddingLeft + paddingRight +
            (if (count > 0) count * lineWidth + (count - 1) * gapWidth else 0f)
        val height = paddingTop + paddingBottom + selectedPaint.strokeWidth
        setMeasuredDimension(
            resolveSize(Math.ceil(width.toDouble()).toInt(), widthMeasureSpec),
            resolveSize(Math.ceil(height.toDouble()).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount()
        if (count == 0) {
            return
        }
        val rowWidth = count * lineWidth + (count - 1) * gapWidth
        val innerWidth = width - paddingLeft - paddingRight
        var x = paddingLeft + (innerWidth - rowWidth) / 2f
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            canvas.drawLine(x, y, x + lineWidth, y, if (i == currentPage) selectedPaint else otherPaint)
            x += lineWidth + gapWidth
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
