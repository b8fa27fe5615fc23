package symbols

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Shapes of an SLD Mark (its WellKnownName). [pathFactory] builds the outline for a size (the full
 * width in pixels), centred on (0, 0).
 *
 * @param id short name shown to the user
 */
enum class WellKnownName(@JvmField val id: String, @JvmField val pathFactory: (Float) -> Path) {
    SQUARE("square", { size ->
        val h = size / 2f
        Path().apply { addRect(-h, -h, h, h, Path.Direction.CW) }
    }),
    CIRCLE("circle", { size ->
        Path().apply { addCircle(0f, 0f, size / 2f, Path.Direction.CW) }
    }),
    TRIANGLE("triangle", { size -> polygon(size / 2f, 3, 0f) }),
    STAR("star", { size -> star(size / 2f) }),
    CROSS("cross", { size -> cross(size / 2f, 0f) }),
    X("x", { size -> cross(size / 2f, 45f) });

    /** Preview of the shape, filled black on a transparent square. */
    fun toBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(PREVIEW_SIZE, PREVIEW_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(PREVIEW_SIZE / 2f, PREVIEW_SIZE / 2f)
        canvas.drawPath(pathFactory(PREVIEW_SIZE * 0.875f), Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            style = Paint.Style.FILL
        })
        return bitmap
    }

    companion object {

        private const val PREVIEW_SIZE = 64

        /** All shapes, in declaration order. */
        @JvmField
        val ENTRIES: List<WellKnownName> = entries.toList()

        /** Regular polygon of [corners] corners on a circle of [radius], first corner up. */
        private fun polygon(radius: Float, corners: Int, rotation: Float): Path {
            val path = Path()
            for (i in 0 until corners) {
                val angle = Math.toRadians(rotation - 90.0 + i * 360.0 / corners)
                val x = (radius * cos(angle)).toFloat()
                val y = (radius * sin(angle)).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            return path
        }

        /** Five-pointed star, outer corners on [radius]. */
        private fun star(radius: Float): Path {
            val inner = radius * 0.382f
            val path = Path()
            for (i in 0 until 10) {
                val r = if (i % 2 == 0) radius else inner
                val angle = -PI / 2 + i * PI / 5
                val x = (r * cos(angle)).toFloat()
                val y = (r * sin(angle)).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            return path
        }

        /** Plus-shaped cross with arms a fifth of the size wide, turned by [rotation] degrees. */
        private fun cross(radius: Float, rotation: Float): Path {
            val w = radius / 5f
            val path = Path().apply {
                addRect(-radius, -w, radius, w, Path.Direction.CW)
                addRect(-w, -radius, w, -w, Path.Direction.CW)
                addRect(-w, w, w, radius, Path.Direction.CW)
            }
            if (rotation != 0f) {
                path.transform(android.graphics.Matrix().apply { setRotate(rotation) })
            }
            return path
        }
    }
}
