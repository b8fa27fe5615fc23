package com.dradenia.android.library.androidCore.settings.custom.colorPicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Color picker drawn as a saturation/value square with a hue bar on its right. Dragging in the
 * square sets saturation (left to right) and value (bottom to top), dragging in the bar sets the
 * hue (top 360, bottom 0). Every change is reported to [C] as an ARGB color with alpha [M].
 *
 * Fields: [C] listener, [M] alpha 0..255, [N] hue 0..360, [O] saturation 0..1, [P] value 0..1,
 * [S] gap in pixels kept around the drawn panels (so that views below can line up with them).
 */
class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** Receives the color the user picked. */
    fun interface OnColorChangedListener {
        fun onColorChanged(newColor: Int)
    }

    private val density = context.resources.displayMetrics.density

    @JvmField
    var C: OnColorChangedListener? = null

    @JvmField
    var M: Int = 0xFF

    @JvmField
    var N: Float = 360f

    @JvmField
    var O: Float = 0f

    @JvmField
    var P: Float = 0f

    @JvmField
    val S: Float = 6f * density

    private val hueBarWidth = 30f * density
    private val panelSpacing = 10f * density
    private val borderPaint = Paint().apply { color = Color.GRAY; style = Paint.Style.STROKE; strokeWidth = density }
    private val svPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
        color = Color.WHITE
    }
    private val svRect = RectF()
    private val hueRect = RectF()

    /** Panel that the current drag started in: 0 none, 1 square, 2 hue bar. */
    private var dragTarget = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // the square is as tall as it is wide
        var height = (width - hueBarWidth - panelSpacing).toInt().coerceAtLeast(0)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = minOf(height, MeasureSpec.getSize(heightMeasureSpec))
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val left = paddingLeft + S
        val top = paddingTop + S
        val bottom = h - paddingBottom - S
        val right = w - paddingRight - S
        hueRect.set(right - hueBarWidth, top, right, bottom)
        svRect.set(left, top, hueRect.left - panelSpacing, bottom)
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(360f - it * 60f, 1f, 1f)) }
        huePaint.shader = LinearGradient(0f, hueRect.top, 0f, hueRect.bottom, hues, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        if (svRect.width() <= 0f || svRect.height() <= 0f) {
            return
        }
        // saturation/value square for the current hue
        val hueColor = Color.HSVToColor(floatArrayOf(N, 1f, 1f))
        val valShader = LinearGradient(svRect.left, svRect.top, svRect.left, svRect.bottom,
            Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP)
        val satShader = LinearGradient(svRect.left, svRect.top, svRect.right, svRect.top,
            Color.WHITE, hueColor, Shader.TileMode.CLAMP)
        svPaint.shader = ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY)
        canvas.drawRect(svRect, svPaint)
        canvas.drawRect(svRect, borderPaint)
        canvas.drawCircle(svRect.left + O * svRect.width(), svRect.top + (1f - P) * svRect.height(),
            5f * density, markerPaint)

        // hue bar
        canvas.drawRect(hueRect, huePaint)
        canvas.drawRect(hueRect, borderPaint)
        val hueY = hueRect.top + (1f - N / 360f) * hueRect.height()
        canvas.drawRect(hueRect.left - density, hueY - 2f * density, hueRect.right + density,
            hueY + 2f * density, markerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragTarget = when {
                    svRect.contains(event.x, event.y) -> 1
                    hueRect.contains(event.x, event.y) -> 2
                    else -> 0
                }
                if (dragTarget == 0) {
                    return false
                }
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (dragTarget == 0) return false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragTarget = 0
                return true
            }
            else -> return super.onTouchEvent(event)
        }
        if (dragTarget == 1) {
            O = ((event.x - svRect.left) / svRect.width()).coerceIn(0f, 1f)
            P = 1f - ((event.y - svRect.top) / svRect.height()).coerceIn(0f, 1f)
        } else {
            N = 360f * (1f - ((event.y - hueRect.top) / hueRect.height()).coerceIn(0f, 1f))
        }
        C?.onColorChanged(Color.HSVToColor(M, floatArrayOf(N, O, P)))
        invalidate()
        return true
    }
}
