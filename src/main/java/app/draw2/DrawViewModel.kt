package app.draw2

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import androidx.lifecycle.ViewModel

import com.google.android.gms.internal.firebase_auth_api.y8_2

import java.io.File
import java.util.LinkedList

import kotlinx.coroutines.flow.MutableStateFlow

import app.graphics.applyStrokeWidth

import app.location3.FileUtils

class DrawViewModel() : ViewModel() {

    @JvmField
    internal val lines: MutableList<DrawCanvasLine> = LinkedList()
    internal var state: ActivityRequest = ActivityRequest.STARTED_FOR_RESULT

    // file deleted when the model is cleared
    internal var filePath: String? = null

    // paint
    @JvmField
    internal var strokeOffset = 0f
    internal var strokeWidth = 0f

    // initialize pen color
    @JvmField
    internal var penColor: Int = y8_2.sec.M0(Color.argb(174, 255, 0, 0), "ATT_DRAW_PEN_COLOR")
    @JvmField
    internal var penPaint: Paint
    @JvmField
    internal var paintReady: Boolean

    init {
        // prepare default paint
        val strokeWidth = strokeWidth
        val penColor = penColor
        val paint = Paint()
        paint.applyStrokeWidth(strokeWidth)
        paint.color = penColor
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        penPaint = paint
        paintReady = true
    }

    @JvmField
    internal val undoStack: MutableList<DrawCanvasLine> = LinkedList()
    internal var currentInfo: Pair<PreviewType, android.graphics.Bitmap?> = PreviewType.EMPTY to null
    internal val counter = MutableStateFlow(0)

    init {
        // update paint as default, always redraw
        updatePaint(true)
    }

    override fun onCleared() {
        filePath?.let { FileUtils.deleteQuietly(File(it), true) }
    }

    @JvmName("updatePaint")
    internal fun updatePaint(force: Boolean) {
        // check if paint need update
        if (paintReady && !force) {
            return
        }

        // mark that paint is ready
        paintReady = true

        // use target colors and prepare paint
        val strokeWidth = strokeWidth
        val penColor = penColor
        val paint = Paint()
        paint.applyStrokeWidth(strokeWidth)
        paint.color = penColor
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        // prepare requested paint
        penPaint = paint
    }

    /** Width of the pen strokes: the [strokeWidth] of the pen paint. */
    internal var penWidth: Float
        get() = strokeWidth
        set(value) {
            strokeWidth = value
        }

    /** Width of the eraser strokes: the [strokeOffset] that the eraser paint takes. */
    internal var eraserWidth: Float
        get() = strokeOffset
        set(value) {
            strokeOffset = value
        }

    /**
     * Selects the pen ([pen] true) or the eraser for the next lines: the pen paints in [penColor]
     * [penWidth] wide, the eraser clears [eraserWidth] wide. [paintReady] tells which one is selected.
     */
    internal fun setPenReady(pen: Boolean) {
        if (pen) {
            updatePaint(true)
            return
        }
        paintReady = false
        val paint = Paint()
        paint.applyStrokeWidth(eraserWidth)
        paint.color = Color.TRANSPARENT
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        penPaint = paint
    }

    /** Takes the last line back; [redo] draws it again. */
    internal fun undo() {
        if (lines.isEmpty()) {
            return
        }
        undoStack.add(lines.removeAt(lines.size - 1))
        bumpCounter()
    }

    /** Draws again the line that [undo] took back last. */
    internal fun redo() {
        if (undoStack.isEmpty()) {
            return
        }
        lines.add(undoStack.removeAt(undoStack.size - 1))
        bumpCounter()
    }

    @JvmName("bumpCounter")
    internal fun bumpCounter() {
        counter.value = counter.value + 1
    }
}
