/*
 * Draws one text label at an anchor that the renderer has already projected into cooCanvasLocal,
 * using the renderer's shared label paints and its bounds rectangle. The optional background box
 * and outline are painted first so the filled text ends on top.
 */
package app.layer.paint

import android.graphics.Canvas

class LabelDrawItem(val renderer: LayerRenderer, val text: String, val index: Int, val offVer: Float) {

    /**
     * Draw single label on canvas.
     *
     * @param canvas canvas to draw label on
     */
    fun drawLabel(canvas: Canvas) {
        with(renderer.labelPainter) {
            val cooCanvasLocal = renderer.cooCanvasLocal

            // Index counts x,y pairs, so x is read at 2*index and y at the next position.
            val cooX = cooCanvasLocal[2 * index]
            val cooY = cooCanvasLocal[2 * index + 1]

            val db = layer
            val p = text
            val bounds = this.bounds

            // draw main text
            if (p.isNotEmpty()) {
                // The shared bounds rectangle is overwritten on each call.
                fillPaint.getTextBounds(p, 0, p.length, bounds)
                // Centres text horizontally, for example cooX 100 with width 40 gives x 80.
                val x = cooX - bounds.width() / 2.0f
                // Subtracting the descent sets descenders on the anchor, and offVer then shifts
                // the baseline.
                val y = (cooY - fillPaint.descent() + offVer)

                // draw background
                if (db.labels.backgroundEnabled) {
                    // Padding extends the box beyond the text bounds on every side.
                    val offset = LayerPaints.padding
                    canvas.drawRect(
                        x - offset,
                        y - bounds.height() - offset,
                        x + bounds.width() + offset,
                        y + offset,
                        backgroundPaint
                    )
                }

                // draw outline for label
                if (db.labels.strokeEnabled) {
                    // The stroke is drawn before the fill, so the fill covers its inner part.
                    canvas.drawText(p, x, y, strokePaint)
                }

                // draw text
                canvas.drawText(p, x, y, fillPaint)
            }
        }
    }
}
