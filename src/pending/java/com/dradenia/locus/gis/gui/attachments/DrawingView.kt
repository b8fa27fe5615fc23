/*
 * A view that records finger strokes into the shared view model and draws them over an optional
 * background. Each touch-down appends a new line with the current pen paint, each move extends its
 * path with quadratic curves, and touch-up ends the line and bumps the model's counter. onDraw
 * replays all lines into an off-screen bitmap created in onSizeChanged. It then paints white, the
 * centred background and that bitmap onto the view's canvas, in that order.
 */
package com.dradenia.locus.gis.gui.attachments

import app.ui10.BaseActivity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.draw2.DrawCanvasLine
import app.draw2.DrawViewModel as DrawCanvasViewModel
import app.draw2.PreviewType
import app.colors.BitmapUtils
import kotlin.math.max
import kotlin.math.min

class DrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val paint: Paint = Paint(Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    /**
     * Lazy because the cast is only possible once the view has a context; the view works only
     * inside DrawCanvasActivity, and the cast fails anywhere else.
     */
    private val model: DrawCanvasViewModel by lazy { (this.context as DrawCanvasActivity).viewModel }

    lateinit var drawCanvas: Canvas
    lateinit var drawBitmap: Bitmap
    lateinit var path: Path
    var lastX: Float = 0f
    var lastY: Float = 0f

    var backgroundBitmap: Bitmap? = null
    /**
     * Runs on every draw but computes the background only while the model has a source bitmap and
     * none is cached; it clears the cache when the source becomes null.
     */
    private fun updateBackground() {
        if (model.currentInfo.second != null && backgroundBitmap == null) {
            val (type, map) = model.currentInfo
            if (map != null && type == PreviewType.PHOTO) {
                val photoViewIsLandscapeOriented = map.width > map.height
                val activityCurrentOrientationIsLandscapeOriented = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

                if (activityCurrentOrientationIsLandscapeOriented != photoViewIsLandscapeOriented) {
                    // rotate the screen to the photo's orientation first, background is prepared once it matches
                    (context as BaseActivity).requestedOrientation = if (photoViewIsLandscapeOriented) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    // First tries a copy scaled against the canvas's shorter side and keeps it
                    // only if it covers the whole canvas; otherwise it rescales against the longer
                    // side.
                    val newMap = BitmapUtils.scaleKeepAspect(min(drawBitmap.width, drawBitmap.height), map, true)
                    backgroundBitmap = if (newMap.width >= drawBitmap.width && newMap.height >= drawBitmap.height) newMap else BitmapUtils.scaleKeepAspect(max(drawBitmap.width, drawBitmap.height), map, false)
                }
            } else {
                backgroundBitmap = map
            }
        } else if (model.currentInfo.second == null) backgroundBitmap = null
    }

    fun drawCanvasContent(canvas: Canvas) {
        // Clears the stroke layer because every line is replayed each frame; undo therefore only
        // needs to remove a line from the model.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        model.lines.forEach { drawCanvas.drawPath(it.path, it.paint) }

        updateBackground()
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC)
        backgroundBitmap?.let { bitmap ->
            val x = (bitmap.width - drawBitmap.width) / 2
            val y = (bitmap.height - drawBitmap.height) / 2
            canvas.drawBitmap(bitmap, (-x).toFloat(), (-y).toFloat(), paint)
        }
        canvas.drawBitmap(drawBitmap, 0f, 0f, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCanvasContent(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        drawCanvas = Canvas(drawBitmap)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = touchX
                lastY = touchY
                model.let {
                    // Each stroke gets its own line, and clearing the undo stack drops any redo
                    // history once new drawing starts.
                    it.lines.add(DrawCanvasLine(Path(), it.penPaint))
                    it.undoStack.clear()
                    path = it.lines.last().path
                    path.moveTo(touchX, touchY)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves shorter than 4 px on both axes are skipped. Using the previous point as
                // the control point and the midpoint as the end point keeps consecutive segments
                // joined smoothly.
                if (Math.abs(touchX - lastX) >= 4f || Math.abs(touchY - lastY) >= 4f) {
                    path.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2)
                    lastX = touchX
                    lastY = touchY
                }
            }
            MotionEvent.ACTION_UP -> {
                // Ends the path at the last accepted point; the counter bump makes the activity
                // refresh its buttons.
                path.lineTo(lastX, lastY)
                model.bumpCounter()
            }
        }
        invalidate()
        // Returning true keeps move and up events coming after the down event.
        return true
    }
}
