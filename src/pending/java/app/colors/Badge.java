/*
 * Renders a small badge bitmap from text, an icon resource or a source bitmap, checked in that
 * order, and stamps it onto the bottom-right corner of a copy of another bitmap. renderBadge
 * prepares the content and passes a drawing callback to createBadgeBitmap. That method sizes a
 * canvas from the content, the padding and the ButtonStyle, fills the background shape, fills the
 * border shape on top, and then runs the callback. createShapePath builds both shapes from the
 * shape field. The public fields are read on each render, so set them before rendering.
 */
package app.colors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import app.altitude.ui.LambdaDispatcher;
import app.common.ScreenMetrics;
import app.dispatch.MultiTypeCallback;
import app.export7.DispatchFunction;
import app.geocache2.VectorConverter;

import com.dradenia.gis.t4gis.R;

import app.stringutil.StringUtils;

import app.errors.ErrorReporter;

import kotlin.jvm.functions.Function1;

import app.views.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Badge {
    /**
     * Non-blank text wins over iconRes and sourceBitmap.
     */
    public String text;
    /**
     * 0 means no icon.
     */
    public int iconRes;
    public Bitmap sourceBitmap;
    public boolean hasBorder = true;
    /**
     * Passed as the border fill color on every path, and turned into the text or icon color
     * through ColorUtils.textColorFor.
     */
    public int textColor = CacheRoot.getDefaultColor();
    public boolean hasBackground = true;
    public int backgroundColor = -1;
    /**
     * Evaluated once per instance; it also sets how far the border sits inside the background.
     */
    public int padding = (int) ScreenMetrics.dpToPixels(2.0f);
    public BadgeShape shape = BadgeShape.RECT;


    public static Bitmap renderBitmap(Badge badge, Bitmap bitmap) {
        bitmap.getClass();
        // A bitmap no wider than ButtonStyle.REFERENCE, including one exactly that wide, gets the
        // SMALL style.
        ButtonStyle style = bitmap.getWidth() <= ButtonStyle.REFERENCE.width ? ButtonStyle.SMALL : ButtonStyle.DEFAULT;
        style.getClass();
        return badge.drawOnBitmap(bitmap, style);
    }

    // bit 2 of defaultsMask means the style argument was omitted
    public static void attachToView(Badge badge, View view, ButtonStyle style, int defaultsMask) {
        // When this bit is set, the passed style is replaced by DEFAULT even if it is non-null.
        if ((defaultsMask & 2) != 0) {
            style = ButtonStyle.DEFAULT;
            style.getClass();
        }
        view.getClass();
        style.getClass();
        ViewUtils.runOnView(view, new okhttp3.internal.connection.a_2(badge, style, view, 10));
    }

    public final Bitmap drawOnBitmap(Bitmap bitmap, ButtonStyle style) {
        bitmap.getClass();
        style.getClass();
        Bitmap renderBadge = renderBadge(style);
        // Draws on a mutable ARGB_8888 copy, so the input bitmap is left untouched; a Canvas
        // requires a mutable bitmap.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        // The offsets align the badge to the bottom-right: a 100x100 bitmap with a 40x30 badge
        // places it at (60, 70).
        float width = bitmap.getWidth() - renderBadge.getWidth();
        float height = bitmap.getHeight() - renderBadge.getHeight();
        ColorUtils colorUtils = ColorUtils.INSTANCE;
        canvas.drawBitmap(renderBadge, width, height, ColorUtils.filterPaint);
        copy.getClass();
        return copy;
    }

    public Badge() {
    }

    public Badge(Bitmap bitmap, VectorConverter init) {
        this();
        bitmap.getClass();
        this.sourceBitmap = bitmap;
        // init runs after sourceBitmap is set, so it can override any field, including
        // sourceBitmap.
        if (init != null) {
            init.invoke(this);
        }
    }

    public final Bitmap renderBadge(ButtonStyle style) {
        style.getClass();
        String badgeText = text;
        // Blank text such as "  " falls through to the icon and bitmap checks.
        if (badgeText != null && !StringUtils.isBlank(badgeText)) {
            int color = textColor;
            Paint paint = new Paint(1);
            ColorUtils colorUtils = ColorUtils.INSTANCE;
            paint.setColor(ColorUtils.textColorFor(color));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(ScreenMetrics.dpToPixels(12.0f));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            Rect rect = new Rect();
            // The badge size comes from the measured text bounds; the result is then passed to
            // scaleKeepAspect with style.height.
            paint.getTextBounds(badgeText, 0, badgeText.length(), rect);
            Bitmap createBadgeBitmap = createBadgeBitmap(rect.width(), rect.height(), style, color,
                    new DispatchFunction(rect, badgeText, paint, 3));
            BitmapUtils bitmapUtils = BitmapUtils.instance;
            int targetHeight = style.height;
            createBadgeBitmap.getClass();
            return BitmapUtils.scaleKeepAspect(targetHeight, createBadgeBitmap, true);
        }
        int icon = iconRes;
        Integer iconValue = null;
        if (icon != 0) {
            ActionItem actionItem = new ActionItem();
            actionItem.iconRes = -1;
            Integer boxedIcon = icon;
            if (icon != 0) {
                iconValue = boxedIcon;
            }
            actionItem.iconRes = iconValue != null ? iconValue.intValue() : R.drawable.var_empty;
            ColorUtils colorUtils2 = ColorUtils.INSTANCE;
            actionItem.color = ColorUtils.textColorFor(textColor);
            // The icon is tinted with the color derived from textColor. Its canvas starts at the
            // style's size, and the result goes through scaleToWidth with style.getSize().
            Bitmap iconBitmap = actionItem.toBitmap();
            Bitmap createBadgeBitmap2 =
                    createBadgeBitmap(style.width, style.height, style, textColor, new LambdaDispatcher(16, this, iconBitmap));
            BitmapUtils bitmapUtils2 = BitmapUtils.instance;
            return BitmapUtils.scaleToWidth(style.getSize(), createBadgeBitmap2);
        }
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null) {
            Bitmap createBadgeBitmap3 =
                    createBadgeBitmap(style.width, style.height, style, textColor, new LambdaDispatcher(16, this, bitmap));
            BitmapUtils bitmapUtils3 = BitmapUtils.instance;
            return BitmapUtils.scaleToWidth(style.getSize(), createBadgeBitmap3);
        }
        // Throws IllegalStateException when no text, icon or source bitmap is set.
        Intrinsics.throwIllegalState("No badge source defined");
        return null;
    }

    public final Bitmap createBadgeBitmap(int width, int height, ButtonStyle style, int borderColor, Function1 drawContent) {
        int shapePadding;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        int ordinal = shape.ordinal();
        if (ordinal == 0) {
            // A rectangle gets twice the padding plus one pixel on each side; a circle gets just
            // the padding.
            shapePadding = (padding * 2) + 1;
        } else if (ordinal != 1) {
            ErrorReporter.report();
            return null;
        } else {
            shapePadding = padding;
        }
        // extent covers both sides. The height is at least style.height, and the width is at least
        // that height and style.width. For example, padding 4 with RECT gives shapePadding 9 and
        // extent 18, so 30x10 content with a 40x24 style yields a 48x28 bitmap.
        int extent = shapePadding * 2;
        int max = Math.max(height + extent, style.height);
        Bitmap createBitmap = Bitmap.createBitmap(Math.max(width + extent, Math.max(max, style.width)), max, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        float f = 0.0f;
        if (hasBackground) {
            paint.setColor(backgroundColor);
            canvas.drawPath(createShapePath(canvas, ScreenMetrics.dpToPixels(4.0f), 0.0f), paint);
            // The border is inset by padding only when a background is drawn, which leaves a ring
            // of background around it.
            f = padding;
        }
        if (hasBorder) {
            paint.setColor(borderColor);
            canvas.drawPath(createShapePath(canvas, ScreenMetrics.dpToPixels(3.0f), f), paint);
        }
        // Content is drawn last, so it sits above both filled shapes.
        drawContent.invoke(canvas);
        return createBitmap;
    }

    public final Path createShapePath(Canvas canvas, float radius, float offset) {
        Path path = new Path();
        int ordinal = shape.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                // The circle's radius is half the canvas width minus the inset offset.
                path.addCircle(canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f,
                        (canvas.getWidth() / 2.0f) - offset, Path.Direction.CW);
                return path;
            }
            ErrorReporter.report();
            return null;
        }
        // Rounded rectangle inset by offset on every side.
        path.addRoundRect(new RectF(offset, offset, canvas.getWidth() - offset, canvas.getHeight() - offset),
                radius, radius, Path.Direction.CW);
        return path;
    }

}
