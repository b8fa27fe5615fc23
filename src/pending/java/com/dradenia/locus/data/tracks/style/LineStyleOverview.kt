package com.dradenia.locus.data.tracks.style

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import locus.api.objects.styles.GeoDataStyle
import app.preview.LineStylePreviewDrawable

/**
 * Implementation of class for line style view demonstration.
 * @param context provided Android context
 * @param attrs set of attributes from XML which define view parameters
 * @param defStyleAttr additional view style attributes
 */
class LineStyleOverview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {


    /**
     * Set only through setStyle(), which also rebuilds the preview drawable.
     */
    var style: GeoDataStyle? = null
        private set

    private var styleDrawable: LineStylePreviewDrawable? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        styleDrawable?.apply {
            // Read on every draw, so a change to isEnabled shows on the next redraw.
            colorOverride = isEnabled
            // Bounds are reset on each draw so the preview follows the current view size.
            setBounds(0, 0, width, height)
            draw(canvas)
        }
    }

    /**
     * Set style.
     * @param style style information
     * @param fromFolder flag passed to the preview drawable
     */
    fun setStyle(style: GeoDataStyle?, fromFolder: Boolean) {
        this.style = style
        // The drawable is replaced only when the new style has a line style.
        this.style?.lineStyle?.also {
            styleDrawable = LineStylePreviewDrawable(it, fromFolder)
        }
        // Requests a redraw so onDraw picks up the new drawable.
        invalidate()
    }
}
