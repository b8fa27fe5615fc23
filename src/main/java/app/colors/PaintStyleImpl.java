package app.colors;

import android.graphics.Canvas;

/**
 * Plain point paints: a round dot with its outline, and the label to the right of the dot, its
 * baseline at the dot's centre.
 */
public final class PaintStyleImpl extends PaintStyle {

    @Override
    public void draw(Canvas canvas, float x, float y) {
        float radius = width / 2.0f;
        canvas.drawCircle(x, y, radius, paint);
        if (strokePaint.getStrokeWidth() > 0.0f) {
            canvas.drawCircle(x, y, radius, strokePaint);
        }
        if (label != null && !label.isEmpty()) {
            float textX = x + radius + strokePaint.getStrokeWidth();
            canvas.drawText(label, textX, y, labelPaint);
            canvas.drawText(label, textX, y, textPaint);
        }
    }
}
