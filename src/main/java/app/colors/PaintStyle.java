package app.colors;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Paints of one kind of map point: the fill of its dot, the outline around it and the two paints
 * of its label (outline first, text on top). The dot is {@link #width} pixels wide.
 */
public abstract class PaintStyle {

    /** Fill of the dot. */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Outline of the dot. */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Text of the label. */
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Outline of the label text. */
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Diameter of the dot in pixels. */
    public float width;

    /** Label drawn beside the dot; nothing is drawn for an empty one. */
    public String label = "";

    protected PaintStyle() {
        paint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStyle(Paint.Style.STROKE);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** Draws the dot centred on (x, y) and its label. */
    public abstract void draw(Canvas canvas, float x, float y);
}
