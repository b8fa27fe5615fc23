/*
 * Draws a KML screen overlay: one image placed relative to the view instead of to map coordinates.
 * The constructor requires a non-empty icon URL and builds the TileImage. initContent reads the
 * image size, and drawContent positions the bitmap so the image anchor lands on the screen anchor.
 */
package app.map.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import app.colors.ColorUtils;
import app.feed.FeedRequest;
import app.feed.NearestFinder;
import app.geocache.GeocacheIcons;
import app.kml.KmlScreenOverlay;
import app.map.points.TileImage;
import app.map3.MapTransform;
import app.messages.MessageBuilder;
import app.reflect2.MenuActionHandler;

public final class IconOverlay extends MapItem {

    public final KmlScreenOverlay source;
    public final TileImage image;
    public final Paint paint;

    public IconOverlay(KmlScreenOverlay source) {
        this.source = source;

        FeedRequest icon = source.icon;
        String path;
        if (icon != null) {
            path = icon.buildUrl();
        } else {
            path = null;
        }
        // A null or empty URL makes the constructor throw.
        if (path == null || path.length() == 0) {
            MenuActionHandler.throwNullPointer(MessageBuilder.concat("icon URL '", path, "', cannot be empty!"));
            throw null;
        }

        this.image = MapItem.fromItem(source);
        this.paint = new Paint(ColorUtils.filterPaint);
    }

    /**
     * Left empty because the position depends only on the view size, not on map movement.
     */
    @Override
    public void applyMove(float angle, float scale, boolean fromUser) {
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        canvas.getClass();

        Bitmap bitmap = image.getBitmap();
        if (bitmap != null) {
            float baseAlpha = 1.0f;
            KmlScreenOverlay overlay = source;
            overlay.getClass();

            Paint paint = this.paint;
            paint.getClass();

            // The paint alpha comes from the source colour's alpha channel, scaled by 1.
            float alpha = (float) Color.alpha(overlay.color);
            paint.setAlpha((int) (baseAlpha * alpha));

            NearestFinder overlayPoint = overlay.overlayXY;
            overlayPoint.getClass();
            TileImage tileImage = image;
            double[] anchor1 = NearestFinder.computeAnchor(overlayPoint, tileImage.width, tileImage.height);
            double anchorX = anchor1[0];
            double anchorY = anchor1[1];

            NearestFinder screenPoint = overlay.screenXY;
            screenPoint.getClass();
            double[] anchor2 = NearestFinder.computeAnchor(screenPoint, width, height);
            double anchorX2 = anchor2[0];
            double anchorY2 = anchor2[1];

            // Example: a screen anchor of (100,50) and an image anchor of (16,16) put the bitmap's
            // top-left corner at (84,34).
            float targetX = (float) (anchorX2 - anchorX);
            float targetY = (float) (anchorY2 - anchorY);

            canvas.drawBitmap(bitmap, targetX, targetY, paint);
        }
    }

    @Override
    public void drawWithTransform(Canvas canvas, MapTransform transform) {
        canvas.getClass();
        transform.getClass();
    }

    @Override
    public void collectPointsImpl(ArrayList targets, GeocacheIcons tapPosition, RepaintReason reason) {
        reason.getClass();
    }

    @Override
    public final boolean initContent() {
        TileImage tileImage = image;
        // Dimensions are read only while the size is unknown, and the result of readDimensions
        // decides whether the overlay is ready.
        if (!tileImage.sizeKnown) {
            return tileImage.readDimensions();
        }
        return true;
    }
}
