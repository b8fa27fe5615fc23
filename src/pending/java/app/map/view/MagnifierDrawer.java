/*
 * Draws a round magnifier lens over the map. The lens shows the map bitmap around the stored
 * position at twice its size, and a cached frame bitmap is drawn over it. The lens is placed above
 * and to the left of that point. Canvas saves are nested so the circle clip and zoom can be undone
 * before the frame is drawn. A null map bitmap only logs a warning.
 */
package app.map.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

import app.background.FactoryProvider;
import app.colors.ColorUtils;
import app.common.ScreenMetrics;
import app.map3.MapTransform;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class MagnifierDrawer implements BitmapDrawer {

    public final MapContent mapContent;

    // Current on-screen position of the magnifier (lens center)
    public float[] position = new float[] {0.0f, 0.0f};

    public MagnifierDrawer(final MapContent mapContent) {
        this.mapContent = mapContent;
        // The frame bitmap is created by FactoryProvider(16) only when draw first reads it.
        bitmapCache = kotlin.LazyKt.lazy(new FactoryProvider(16));
    }
    public final kotlin.Lazy bitmapCache;

    @Override
    public void draw(final Canvas canvas, final Bitmap map) {
        if (map == null) {
            LogCategory category = LogCategory.DEFAULT;
            // The warning is written only when this category's minimum priority value is 5 or
            // lower.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "drawItem(), hardware acceleration enabled", null);
            }
            return;
        }

        final float padding = 1.5f;
        // The lens radius is 50 dp times 1.5, so 75 dp converted to pixels.
        final float radius = ScreenMetrics.dpToPixels(50.0f) * padding;
        final float inCircleScale = 0.92f;

        final MapTransform transform = mapContent.getCooTransform();
        // Transforms the stored position array in place; the values read next are the transformed
        // coordinates.
        transform.transformPoints(position);

        final float posX = position[0];
        final float posY = position[1];
        final float leftShift = 2.0f * radius;
        final float topShift = 2.0f * radius;

        canvas.save();
        // The lens box starts two radii left of and above the point, so the circle centered at
        // (radius, radius) ends up one radius away from it on each axis.
        canvas.translate(posX - leftShift, posY - topShift);
        // This inner save lets the first restore remove the circle clip and zoom matrix but keep
        // the translation for the frame.
        canvas.save();

        Path path = new Path();
        path.addCircle(radius, radius, radius * inCircleScale, Path.Direction.CCW);
        canvas.clipPath(path);

        Matrix matrix = new Matrix();
        // The translate moves the map point at the position onto the lens center, and scaling
        // around that center keeps it there. For example, a map pixel 10 px right of the position
        // appears 20 px right of the center.
        matrix.preTranslate(radius - posX, radius - posY);
        matrix.postScale(2.0f, 2.0f, radius, radius);
        canvas.concat(matrix);

        canvas.drawBitmap(map, 0.0f, 0.0f, ColorUtils.filterPaint);
        canvas.restore();

        path.reset();
        final Bitmap bitmap = (Bitmap) bitmapCache.getValue();
        path.addRect(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight(), Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, ColorUtils.filterPaint);
        // Removes the translation and the frame clip so later drawing on the canvas is unaffected.
        canvas.restore();
    }
}
