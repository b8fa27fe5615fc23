package app.bridge2;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * A paint used by the map and scale bar renderers, with text measured in whole pixels.
 */
public final class PaintWrapper {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Rect bounds = new Rect();

    /** 1 fills, 2 strokes, 3 fills and strokes (codes count from 1, as the renderers pass them). */
    public static Paint.Style styleOf(int style) {
        return Paint.Style.values()[style - 1];
    }

    /** 0 butt, 1 round, 2 square ends. */
    public static Paint.Cap capOf(int cap) {
        switch (cap) {
            case 0:
                return Paint.Cap.BUTT;
            case 1:
                return Paint.Cap.ROUND;
            default:
                return Paint.Cap.SQUARE;
        }
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    /**
     * family: 0 default, 1 sans serif, 2 serif, 3 monospace; style: a Typeface style
     * (0 normal, 1 bold, 2 italic, 3 bold italic).
     */
    public void setTextStyle(int family, int style) {
        Typeface base;
        switch (family) {
            case 1:
                base = Typeface.SANS_SERIF;
                break;
            case 2:
                base = Typeface.SERIF;
                break;
            case 3:
                base = Typeface.MONOSPACE;
                break;
            default:
                base = Typeface.DEFAULT;
                break;
        }
        paint.setTypeface(Typeface.create(base, style));
    }

    public int textWidth(String text) {
        return (int) paint.measureText(text);
    }

    public int textHeight(String text) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
