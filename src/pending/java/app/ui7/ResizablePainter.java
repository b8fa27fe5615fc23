/*
 * Wraps another l2.b_2 and stores the alpha and colorFilter set through d and e, forwarding both
 * to the wrapped painter's g when i draws. h exposes the wrapped intrinsic size only when both
 * packed halves are positive. i re-reads that size on each draw. painterSource is consulted only
 * to describe the image in the log line.
 */
package app.ui7;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

// A painter wrapper that skips drawing, with a log entry, when the wrapped painter reports a bad intrinsic size.
public final class ResizablePainter extends l2.b_2 {
    public androidx.compose.ui.graphics.ColorFilter colorFilter;
    public final l2.b_2 painter;
    public final MenuItemBase painterSource;
    /**
     * Starts at 1, and colorFilter starts at null, until d or e replaces them; both setters return
     * true.
     */
    public float alpha = 1.0F;

    public ResizablePainter(l2.b_2 painter, MenuItemBase painterSource) {
        this.painter = painter;
        this.painterSource = painterSource;
    }

    @Override
    public final boolean d(float value) {
        this.alpha = value;
        return true;
    }

    @Override
    public final boolean e(androidx.compose.ui.graphics.ColorFilter filter) {
        colorFilter = filter;
        return true;
    }

    @Override
    public final long h() {
        long intrinsicSize = painter.h();
        // The size packs width into the high 32 bits and height into the low 32 as float bits. For
        // example, width 24 with height 0 fails the second test and yields the constant below. NaN
        // in either half also fails, since NaN > 0 is false.
        if (Float.intBitsToFloat((int) (intrinsicSize >> 32)) > 0.0F && Float.intBitsToFloat((int) (0xffffffffL & intrinsicSize)) > 0.0F) {
            return intrinsicSize;
        }
        // Unspecified size
        return 9205357640488583168L;
    }

    @Override
    public final void i(y2.i0_2 draw) {
        // Traced through the condition: width 0 and height 10 skips drawing, since width is not
        // NaN and width <= 0. Width 24 and height 24 draws. NaN in both halves also draws, since
        // the first clause then fails.
        long intrinsicSize = painter.h();
        int widthBits = (int) (intrinsicSize >> 32);
        int heightBits;
        // A specified size that is not positive and finite is not drawn
        if ((!Float.isNaN(Float.intBitsToFloat(widthBits)) || !Float.isNaN(Float.intBitsToFloat((int) (intrinsicSize & 0xffffffffL))))
                && (Float.intBitsToFloat(widthBits) <= 0.0F || Float.intBitsToFloat(heightBits = (int) (intrinsicSize & 0xffffffffL)) <= 0.0F
                || Float.isNaN(Float.intBitsToFloat(widthBits)) || Float.isNaN(Float.intBitsToFloat(heightBits)))) {
            MenuItemBase origSrc = painterSource;
            LogCategory category = LogCategory.DEFAULT;
            // The log line is written only when the DEFAULT category's minimum priority is 5 or
            // lower, but drawing is skipped either way; a null Logger.logger falls back to
            // LoggerDefault.
            if (category.minPriority.value <= 5) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = LoggerDefault.INSTANCE;
                }
                String tag = Logger.buildTag(category, null);
                float fWidth = Float.intBitsToFloat(widthBits);
                float fHeight = Float.intBitsToFloat((int) (intrinsicSize & 0xffffffffL));
                String painterName;
                // The description depends on the source type: bitmap size and recycled state,
                // drawable class and intrinsic size, resource id through jc.p_2.j, or the URI.
                if (origSrc instanceof BitmapImageParams) {
                    Bitmap bmp = ((BitmapImageParams) origSrc).bitmap;
                    painterName = "Bitmap(" + bmp.getWidth() + "x" + bmp.getHeight() + "), recycled: " + bmp.isRecycled();
                } else if (origSrc instanceof TintedDrawablePainter) {
                    Drawable drawable = ((TintedDrawablePainter) origSrc).drawable;
                    String name = drawable.getClass().getSimpleName();
                    painterName = "Drawable(" + name + ", intrinsic=" + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() + ")";
                } else if (origSrc instanceof ResourceImage) {
                    painterName = "Res(" + jc.p_2.j(((ResourceImage) origSrc).getResId()) + ")";
                } else if (origSrc instanceof ResIllustration) {
                    painterName = "ResIllustration(" + jc.p_2.j(((ResIllustration) origSrc).id) + ")";
                } else if (origSrc instanceof LocalUri) {
                    painterName = "LocalUri(" + ((LocalUri) origSrc).uri + ")";
                } else if (!(origSrc instanceof RemoteUri)) {
                    // Any other source type calls i2.m_2.a() and returns without logging.
                    i2.m_2.a();
                    return;
                } else {
                    painterName = "RemoteUri(" + ((RemoteUri) origSrc).uri + ")";
                }
                e70.j_2.x(new StringBuilder("skipping draw: bad painter intrinsicSize ").append(fWidth)
                        .append("x").append(fHeight).append(" for "), painterName, iLogger, tag, null);
            }
            return;
        }
        // Reached only for a usable size: the wrapped painter draws with the stored alpha and
        // color filter.
        painter.g(draw, draw.a.d(), alpha, colorFilter);
    }
}
