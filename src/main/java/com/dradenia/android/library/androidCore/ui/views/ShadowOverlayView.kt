/*
 * Darkens the whole view with a translucent black fill and, when a hole centre is set, cuts a
 * soft-edged circular window into it. Changing holeX, holeY or holeRadius drops the cached
 * RadialGradient, and onDraw rebuilds it on the next frame, so they can be set in any order.
 */
package com.dradenia.android.library.androidCore.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import app.colors.ColorUtils
import app.common.ScreenMetrics
import views.ViewUtils as LayoutUtils

class ShadowOverlayView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorUtils.withAlpha(Color.BLACK, 100)
        style = Paint.Style.FILL
    }

    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    var holeX: Float = 0f
        set(value) {
            field = value
            gradientShader = null
        }

    var holeY: Float = 0f
        set(value) {
            field = value
            gradientShader = null
        }

    private var gradientShader: RadialGradient? = null
    var holeRadius: Float = ScreenMetrics.dpToPixels(80f)
        set(value) {
            field = value
            gradientShader = null
        }

    init {
        LayoutUtils.postLayout(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One paint serves all three draws, and the last draw leaves a shader on it, so both are
        // reset before the full-view fill.
        shadowPaint.xfermode = null
        shadowPaint.shader = null
        canvas.drawPaint(shadowPaint)
        // A centre of exactly (0, 0) means no hole, so only the plain shade is drawn.
        if (holeX == 0f && holeY == 0f) return
        val radius = holeRadius * 1.25f
        shadowPaint.xfermode = clearMode
        canvas.drawCircle(holeX, holeY, radius, shadowPaint)
        if (gradientShader == null) {
            // With holeRadius 100 the circle radius is 125 and the stops are 0, 0.8 and 1. The
            // hole is transparent to 80 px and fades to black at 100 px, and CLAMP keeps it black
            // out to the cleared edge at 125.
            gradientShader = RadialGradient(
                holeX, holeY, holeRadius,
                intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK),
                floatArrayOf(0f, holeRadius / radius, 1f),
                Shader.TileMode.CLAMP
            )
        }
        shadowPaint.xfermode = null
        shadowPaint.shader = gradientShader
        canvas.drawCircle(holeX, holeY, radius, shadowPaint)
    }
}
