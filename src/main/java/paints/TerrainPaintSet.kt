package paints

import android.graphics.Paint
import android.graphics.Path
import terrain.TerrainStyle

/**
 * The paints that draw one guided track: the passed part, the highlighted part ahead (with its
 * border), the remaining part, and the direction arrows stamped along the line.
 */
class TerrainPaintSet(val style: TerrainStyle, widthFactor: Float) {

    private val lineWidth = style.scale * LINE_WIDTH * widthFactor

    val passedPaint: Paint = strokePaint(lineWidth)
    val remainingPaint: Paint = strokePaint(lineWidth)
    val aheadPaint: Paint = strokePaint(lineWidth)
    val aheadBorderPaint: Paint = strokePaint(lineWidth + 2.0f * style.scale * BORDER_WIDTH)
    val arrowPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    /** Arrow head pointing along the path, stamped by a PathDashPathEffect. */
    val arrowPath: Path = Path().apply {
        val half = lineWidth / 2.0f
        moveTo(-half, -half)
        lineTo(half, 0.0f)
        lineTo(-half, half)
        close()
    }

    init {
        setColors(style.color, style.borderColor)
    }

    /** Colours the line ahead and its border; the passed and remaining parts follow the border colour. */
    fun setColors(color: Int, borderColor: Int) {
        aheadPaint.color = color
        aheadBorderPaint.color = borderColor
        passedPaint.color = borderColor
        remainingPaint.color = color
        arrowPaint.color = borderColor
    }

    private fun strokePaint(width: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = width
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    companion object {
        private const val LINE_WIDTH = 8.0f
        private const val BORDER_WIDTH = 2.0f
    }
}
