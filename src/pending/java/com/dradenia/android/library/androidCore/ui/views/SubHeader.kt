/*
 * Text header that can draw a thin divider line above its text and indent the text from the left.
 * onDraw draws the divider at y = dividerOffset, and setDrawLine adds that same offset to the top
 * padding so the text sits below it. The indent comes from an empty left compound drawable that
 * updateDivider sizes from textLeftIndent.
 */
package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.colors.IconBuilder
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.common.ScreenMetrics
import drawables.scaleDrawableBounds
import styles.StyleableAttrs

class SubHeader @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : TextViewEx(context, attrs, defStyleAttr) {

    private val dividerSidePadding =  ResourceStrings.getDimensionPixelSize(R.dimen.divider_side_padding)

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    var textLeftIndent: Int = 0
        set(value) {
            field = value
            updateDivider()
        }

    private var drawLine = false
    private var dividerOffset = 0
    private val basePaddingTop: Int

    init {
        if (!isInEditMode) {
            dividerPaint.strokeWidth = ScreenMetrics.dpToPixels(1f)
            dividerPaint.color = ResourceStrings.getAttrColor(R.attr.colorDivider)
        }

        if (attrs != null) {
            getContext().obtainStyledAttributes(attrs, StyleableAttrs.subHeader).apply {
                textLeftIndent = getDimensionPixelSize(0, textLeftIndent)
                drawLine = getBoolean(1, drawLine)
                dividerOffset = getDimensionPixelSize(2, dividerOffset)
                recycle()
            }
        }

        // This is captured after the attributes are read and before any divider offset is added,
        // so toggling the line always starts from the layout's own top padding.
        basePaddingTop = paddingTop
        setDrawLine(drawLine)
    }

    fun updateDivider() {
        if (textLeftIndent > 0) {
            val icon = IconBuilder().apply {
                iconRes = -1
                iconRes = R.drawable.var_empty
            }.build()

            icon.scaleDrawableBounds(textLeftIndent)
            setCompoundDrawables(icon, null, null, null)
        } else {
            setCompoundDrawables(null, null, null, null)
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (drawLine) {
            canvas.drawLine(
                dividerSidePadding.toFloat(),
                dividerOffset.toFloat(),
                width - dividerSidePadding.toFloat(),
                dividerOffset.toFloat(),
                dividerPaint
            )
        }
        // The line is drawn first so the text and drawables paint over it. With width 300 and side
        // padding 16 it spans x 16 to 284.
        super.onDraw(canvas)
    }

    fun setDrawLine(draw: Boolean) {
        if (draw) {
            // With basePaddingTop 8 and dividerOffset 16 the top padding becomes 24. Calling this
            // again keeps 24 rather than stacking to 40, and false restores 8.
            setPadding(paddingLeft, basePaddingTop + dividerOffset, paddingRight, paddingBottom)
        } else {
            setPadding(paddingLeft, basePaddingTop, paddingRight, paddingBottom)
        }
        this.drawLine = draw
        updateDivider()
    }
}
