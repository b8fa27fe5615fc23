/*
 * Adapts an Android Drawable to the l2.b_2 painter type. d and e store the alpha and colour filter
 * that i applies later. h reports the drawable's intrinsic size packed into one long. i sets the
 * drawable's bounds, alpha and filter from the draw scope and then draws it onto the scope's
 * canvas.
 */
package app.ui7;

import android.graphics.drawable.Drawable;

import app.reflect2.o3_2;

public final class DrawablePainter extends l2.b_2 {
    public final Drawable drawable;
    public float alpha;
    public androidx.compose.ui.graphics.ColorFilter colorFilter;

    public DrawablePainter(Drawable drawable) {
        this.drawable = drawable;
        alpha = 1.0F;
    }

    @Override
    public final boolean d(float alpha) {
        this.alpha = alpha;
        return true;
    }

    @Override
    public final boolean e(androidx.compose.ui.graphics.ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final long h() {
        Drawable drawable = this.drawable;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Android drawables report -1 when they have no intrinsic size, so a dimension at or below
        // zero takes the fallback.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            // The width goes in the high 32 bits and the height in the low 32 bits as raw float
            // bits. For 24 by 48, the result is bits(24f) << 32 | bits(48f). The mask stops the
            // height's int from sign-extending over the width.
            return (long) Float.floatToRawIntBits(intrinsicWidth) << 32
                    | Float.floatToRawIntBits(intrinsicHeight) & 0xffffffffL;
        }
        // both halves NaN: the size is unspecified
        return 9205357640488583168L;
    }

    @Override
    public final void i(y2.i0_2 canvas2D) {
        j2.b_2 drawScope = canvas2D.a;
        // The scope size is unpacked the same way, truncated to int, and raised to at least 1, so
        // setBounds never gets an empty rectangle.
        int width = (int) Float.intBitsToFloat((int) (drawScope.d() >> 32));
        int iRound = width < 1 ? 1 : width;
        int height = (int) Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL));
        int iRound2 = height >= 1 ? height : 1;
        Drawable drawable = this.drawable;
        drawable.setBounds(0, 0, iRound, iRound2);
        // Alpha 0..1 is scaled to 0..255 before the call with bounds 0 and 255. For example, 0.5
        // gives 127.
        drawable.setAlpha(o3_2.n((int) (alpha * 255.0F), 0, 255));
        androidx.compose.ui.graphics.ColorFilter colorFilter = this.colorFilter;
        // A null filter is passed on as null, which clears any filter that an earlier draw set on
        // the drawable.
        drawable.setColorFilter(colorFilter != null ? androidx.compose.ui.graphics.AndroidColorFilter_androidKt.asAndroidColorFilter(colorFilter) : null);
        drawable.draw(h2.c_2.a(drawScope.b.t()));
    }
}
