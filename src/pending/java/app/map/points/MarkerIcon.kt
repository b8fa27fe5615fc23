package app.map.points

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import app.common.ScreenMetrics
import coroutines.BlockingRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.errors.ErrorReporter
import kotlin.math.floor
import locus.api.objects.extra.c_2

/**
 * Caches a normal and a selected bitmap for one color and shape at the current scale.
 */
class MarkerIcon(val color: Int,
                      val shape: LabelShape) {

    private var scale: Float = 0.0f

    @Volatile
    @JvmField var normalBitmap: Bitmap? = null

    @Volatile
    @JvmField var selectedBitmap: Bitmap? = null

    // TODO there can be multiple coroutines created, that are selecting new scale, fix
    @Volatile
    private var loading = false

    /**
     * Non-positive scales are ignored, and scales above 5 are capped at 5.
     */
    fun updateScale(currentScale: Float) {
        var scale = currentScale

        if (scale <= 0.0f) {
            return
        }
        if (scale > 5.0f) {
            scale = 5.0f
        }
        // In case the scale haven't changed and icons are already loaded, we don't need to update anything
        if (this.scale == scale && this.normalBitmap != null && this.selectedBitmap != null) {
            return
        }
        // To avoid updating the scale for the same icon in several coroutines simultaneously,
        // make sure to update the scale only when no other update is currently running
        // TODO Set loading state using "if (loading) return else loading = true"
        //  in order to avoid race conditions
        if (loading) {
            // A call made while rendering is dropped rather than queued. Its scale applies only on
            // a later call.
            return
        }
        loading = true
        CoroutineScope(Dispatchers.Default).launch {
            normalBitmap = createMarkerBitmap(color, shape, selected = false, scale)
            selectedBitmap = createMarkerBitmap(color, shape, selected = true, scale)
            // Scale is stored after both bitmaps, so the check above can't match a half-finished
            // update.
            this@MarkerIcon.scale = scale
            loading = false
        }
    }

    companion object {

        /**
         * Create canvas bitmap of a given color, shape, highlight color and scale.
         *
         * @param color Primary color for the marker
         * @param shape Either circle or rounded square
         * @param selected True if the marker should be highlighted
         * @param scale Marker scale determined during updateScale()
         * @return The bitmap for the given marker shape
         */
        internal fun createMarkerBitmap(
            @ColorInt color: Int,
            shape: LabelShape,
            selected: Boolean,
            scale: Float
        ): Bitmap? {
            // All sizes derive from s = 2 dp in pixels. For example, s 4 and radius 10 give size
            // floor(8 + 20) = 28, padding 2 and shadow offset 1.
            val s = ScreenMetrics.dpToPixels(2.0F)
            val radius = c_2.a * scale
            val size = floor(2 * s + 2 * radius).toInt()
            val padding = s / 2
            val shadowDistance = s / 4
            val paint = Paint()
            paint.color = color
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.setShadowLayer(shadowDistance, shadowDistance, shadowDistance, Color.BLACK)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Draw shadow
            paint.color = Color.BLACK
            when (shape) {
                LabelShape.CIRCLE -> {
                    // The shadow disc extends padding beyond the outer ring.
                    canvas.drawCircle(size / 2f, size / 2f, radius + padding, paint)
                }
                LabelShape.ROUNDED_SQUARE -> {
                    val rectShadow = RectF(
                        padding,
                        padding,
                        size - padding,
                        size - padding
                    )
                    // The square shadow is inset by padding, half of s.
                    canvas.drawRoundRect(rectShadow, padding, padding, paint)
                }
                else -> {
                    ErrorReporter.report()
                    // Unsupported shapes yield no bitmap.
                    return null
                }
            }

            // Draw outside area
            paint.color = if (selected) Color.RED else Color.WHITE
            // Only the first layer casts a shadow. Later layers draw flat on top of it.
            paint.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
            when (shape) {
                LabelShape.CIRCLE -> {
                    // Outer ring at radius and inner fill at radius - padding leave a ring padding
                    // wide.
                    canvas.drawCircle(size / 2f, size / 2f, radius, paint)
                }
                LabelShape.ROUNDED_SQUARE -> {
                    val rectOutSide = RectF(
                        s,
                        s,
                        size - s,
                        size - s
                    )
                    canvas.drawRoundRect(rectOutSide, padding, padding, paint)
                }
                else -> {
                    ErrorReporter.report()
                    return null
                }
            }

            // Draw inside area
            paint.color = color
            when (shape) {
                LabelShape.CIRCLE -> {
                    canvas.drawCircle(size / 2f, size / 2f, radius - padding, paint)
                }
                LabelShape.ROUNDED_SQUARE -> {
                    // Inset 3 * padding (1.5 s) against the outer inset s leaves a ring padding
                    // wide, as for the circle.
                    val rectInside = RectF(
                        3 * padding,
                        3 * padding,
                        size - 3 * padding,
                        size - 3 * padding
                    )
                    canvas.drawRoundRect(rectInside, padding, padding, paint)
                }
                else -> {
                    ErrorReporter.report()
                    return null
                }
            }
            return bitmap
        }
    }
}
