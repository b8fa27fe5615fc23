package app.dispatch11;

import android.graphics.Canvas;

import app.bridge2.PaintWrapper;

/**
 * A value with a type tag and an optional second value. Built on a {@link Canvas} it draws
 * the renderers' lines and text on that canvas.
 */
public final class TypedDispatcher {

    public int type;

    public Object value;

    public Object extra;

    public TypedDispatcher(Canvas canvas) {
        this.value = canvas;
    }

    public TypedDispatcher(int type, Object value, Object extra) {
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    public TypedDispatcher(Object value, Object extra, boolean unused, int type) {
        this.type = type;
        this.value = value;
        this.extra = extra;
    }

    public void drawLine2(int x1, int y1, int x2, int y2, PaintWrapper paint) {
        ((Canvas) value).drawLine(x1, y1, x2, y2, paint.paint);
    }

    public void drawTextLine(String text, int x, int y, PaintWrapper paint) {
        ((Canvas) value).drawText(text, x, y, paint.paint);
    }
}
