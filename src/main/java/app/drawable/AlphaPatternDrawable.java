package app.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Checkerboard of white and grey squares drawn behind a color, so that its transparency shows
 * (CircleButton draws it under a swatch when the alpha pattern is allowed). The squares are
 * rectangleSize pixels wide and fill the bounds, starting with a white one at the top left.
 */
public final class AlphaPatternDrawable extends Drawable {

    private final int rectangleSize;
    private final Paint paintWhite = new Paint();
    private final Paint paintGray = new Paint();

    public AlphaPatternDrawable(int rectangleSize) {
        this.rectangleSize = rectangleSize;
        this.paintWhite.setColor(Color.WHITE);
        this.paintGray.setColor(0xFFCBCBCB);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Rect square = new Rect();
        boolean rowStartsWhite = true;
        for (int top = bounds.top; top < bounds.bottom; top += this.rectangleSize) {
            boolean white = rowStartsWhite;
            for (int left = bounds.left; left < bounds.right; left += this.rectangleSize) {
                square.set(left, top, Math.min(left + this.rectangleSize, bounds.right),
                        Math.min(top + this.rectangleSize, bounds.bottom));
                canvas.drawRect(square, white ? this.paintWhite : this.paintGray);
                white = !white;
            }
            rowStartsWhite = !rowStartsWhite;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.paintWhite.setAlpha(alpha);
        this.paintGray.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paintWhite.setColorFilter(colorFilter);
        this.paintGray.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
