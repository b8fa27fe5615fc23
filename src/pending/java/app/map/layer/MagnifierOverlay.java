/*
 * Draws a magnifier bubble for one map point: given a bitmap in screen coordinates (RouteOverlay
 * queues these into the map's pending screenshots), it shows the area around the point at twice
 * its size inside a circle two radii above it, then outlines the circle and marks its center with
 * a crosshair.
 */
package app.map.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import app.colors.ColorPalette;
import app.colors.ColorUtils;
import app.common.ScreenMetrics;
import app.map.points.MapPaints;
import app.map.view.BitmapDrawer;
import app.map.view.MapContent;

public final class MagnifierOverlay implements BitmapDrawer {
    public final float posX;
    public final float posY;

    public MagnifierOverlay(RouteOverlay routeOverlay, float sX, float sY) {
        this.posX = sX;
        this.posY = sY;
    }

    @Override
    public final void draw(Canvas canvas, Bitmap bitmap) {
        MapContent mapContent = MapItem.mapView;
        float[] transformPoint = mapContent.getCooTransform().transformPoint(this.posX, this.posY);
        float tX = transformPoint[0];
        float tY = transformPoint[1];
        int size = (int) ScreenMetrics.dpToPixels(40.0f);
        canvas.save();
        canvas.translate(tX, tY - (2 * size));
        canvas.save();
        Path path = new Path();
        path.addCircle(0.0f, 0.0f, (float) size, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawColor(ColorPalette.background);
        canvas.scale(2.0f, 2.0f, 0.0f, 0.0f);
        // After the 2x scale, bitmap pixel (tX, tY) lands at (tX - tX) * 2 = 0, the circle's
        // center, so the magnified spot is the one under the point.
        canvas.drawBitmap(bitmap, -tX, -tY, ColorUtils.filterPaint);
        canvas.restore();
        canvas.drawCircle(0.0f, 0.0f, (float) size, MapPaints.outlinePaint);
        canvas.drawLine(-size / 2.0f, 0.0f, size / 2.0f, 0.0f, MapPaints.outlinePaint);
        canvas.drawLine(0.0f, -size / 2.0f, 0.0f, size / 2.0f, MapPaints.outlinePaint);
        canvas.restore();
    }
}
