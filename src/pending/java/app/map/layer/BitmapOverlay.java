/*
 * Draws a KML ground overlay either as a solid colour rectangle or as an image stretched over four
 * projected corners. The constructor collects the corners and sets overlayColor: a non-zero value
 * means a plain fill, zero means images are used. updateLocation moves the current primary image
 * into the secondary slot and loads a new primary. hasValidData then samples the primary, falls
 * back to the secondary, and records the result in activeImage, which drawContent paints through
 * its matrix. Hiding the overlay, clearing it, or drawing it with no usable size releases the
 * images.
 */
package app.map.layer;


import kotlin.text.StringsKt;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.util.ArrayList;

import app.colors.ColorUtils;
import app.feed.FeedRequest;
import app.feed.MapViewport;
import app.geocache.GeocacheIcons;
import app.kml.KmlGroundOverlay;
import app.kml.KmlOverlay;
import app.map.points.TileImage;
import app.map.view.MapContent;
import app.map3.MapTransform;
import app.reflect2.MenuActionHandler;
import app.strings.StringUtils;
import locus.api.objects.extra.Location;

public final class BitmapOverlay extends RefreshableOverlay {

    /**
     * Copied from ColorUtils.filterPaint; its colour or alpha is overwritten on each draw.
     */
    public final Paint overlayPaint;
    /**
     * Multiplier on the source colour's alpha; -1 is treated as 1 when drawing.
     */
    public float alphaScale;
    public final KmlGroundOverlay source;
    /**
     * Set only in the constructor's early-return branch, and later passed negated to recycle.
     */
    public boolean fileExists;
    /**
     * Screen length in pixels between the first and fourth projected corners, recomputed by
     * hasValidData.
     */
    public int pointCount;
    /**
     * Zero selects image mode; any other value draws a solid rectangle in this colour.
     */
    public int overlayColor;
    public TileImage primaryImage;
    public TileImage secondaryImage;
    /**
     * Whichever of primaryImage or secondaryImage last sampled successfully; null until one does.
     */
    public TileImage activeImage;

    public BitmapOverlay(KmlGroundOverlay source) {
        this.source = source;
        this.overlayPaint = new Paint(ColorUtils.filterPaint);
        this.alphaScale = 1.0f;
        // Corner order matters: index 0 is the second corner, 1 top right, 2 bottom left and 3 the
        // first corner. screenCoords therefore later holds 8 floats, read as the pairs (0,1),
        // (2,3), (4,5) and (6,7).
        ArrayList points = new ArrayList();
        Location secondCorner = source.getSecondCorner();
        secondCorner.getClass();
        points.add(secondCorner);
        MapViewport bbox = source.latLonBox;
        float[] boundaryArr = source.latLonQuad;
        Location rightCorner;
        // The right corner comes from latLonBox when present, otherwise from latLonQuad entries 5
        // and 4.
        if (bbox != null) {
            rightCorner = bbox.topRight;
        } else if (boundaryArr != null) {
            Location loc3 = new Location();
            loc3.z(boundaryArr[5]);
            loc3.A(boundaryArr[4]);
            rightCorner = loc3;
        } else {
            rightCorner = null;
        }
        rightCorner.getClass();
        points.add(rightCorner);

        MapViewport bbox2 = source.latLonBox;
        float[] boundaryArr2 = source.latLonQuad;
        Location leftCorner;
        // Same lookup for the bottom-left corner, using latLonQuad entries 1 and 0.
        if (bbox2 != null) {
            leftCorner = bbox2.bottomLeft;
        } else if (boundaryArr2 != null) {
            Location loc4 = new Location();
            loc4.z(boundaryArr2[1]);
            loc4.A(boundaryArr2[0]);
            leftCorner = loc4;
        } else {
            leftCorner = null;
        }
        leftCorner.getClass();
        points.add(leftCorner);

        Location firstCorner = source.getFirstCorner();
        firstCorner.getClass();
        points.add(firstCorner);

        setLocations(points);
        FeedRequest feed = source.icon;
        String path = feed != null ? feed.buildUrl() : null;
        if (path != null && StringsKt.isBlank(path)) {
            File file = new File(path);
            fileExists = file.exists();
            return;
        }
        // Reached when the early return is not taken; a zero source colour makes the constructor
        // throw here.
        overlayColor = source.color;
        if (overlayColor == 0) {
            MenuActionHandler.throwNullPointer("overlayColor cannot be 0!");
            throw null;
        }
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void onDrawFallback() {
        // Drops the bitmap references of both images without recycling them.
        TileImage tileImage = primaryImage;
        if (tileImage != null && tileImage.bitmap != null) {
            tileImage.bitmap = null;
        }
        TileImage tileImage2 = secondaryImage;
        if (tileImage2 != null && tileImage2.bitmap != null) {
            tileImage2.bitmap = null;
        }
    }

    @Override
    public void applyMove(float angle, float scale, boolean fromUser) {
        // Moves the projected points and, where a matrix is already built, both image matrices by
        // the same (angle, scale) delta. The image therefore stays on its corners without being
        // resampled.
        super.applyMove(angle, scale, fromUser);
        shiftPoints(angle, scale);

        TileImage tileImage = primaryImage;
        if (tileImage != null) {
            tileImage.getClass();
            if (tileImage.matrixReady) {
                TileImage tileImage2 = primaryImage;
                tileImage2.getClass();
                tileImage2.matrix.postTranslate(angle, scale);
            }
        }
        TileImage tileImage3 = secondaryImage;
        if (tileImage3 != null) {
            tileImage3.getClass();
            if (tileImage3.matrixReady) {
                TileImage tileImage4 = secondaryImage;
                tileImage4.getClass();
                tileImage4.matrix.postTranslate(angle, scale);
            }
        }
    }

    @Override
    public void setVisible(boolean z) {
        super.setVisible(z);
        // Hiding recycles both images; showing the overlay again does not reload them in this
        // method.
        if (!z) {
            if (primaryImage != null) {
                primaryImage.recycle(false);
            }
            if (secondaryImage != null) {
                secondaryImage.recycle(false);
            }
        }
    }

    @Override
    public FeedRequest getTrigger() {
        return source.icon;
    }

    @Override
    public boolean hasValidData() {
        boolean result = false;
        // Needs all four corners projected (at least 8 floats) and a primary image before anything
        // else.
        if (initAllPoints()) {
            float[] coordArr = screenCoords;
            if ((coordArr != null ? coordArr.length : 0) >= 8) {
                TileImage tileImage = primaryImage;
                if (tileImage != null) {
                    float[] coordArr2 = screenCoords;
                    coordArr2.getClass();
                    // Example: corner 0 at (0,0) and corner 3 at (30,40) give sqrt(900 + 1600) =
                    // 50, stored in pointCount.
                    float dx = (float) Math.pow(coordArr2[0] - coordArr2[6], 2.0d);
                    float[] coordArr3 = screenCoords;
                    coordArr3.getClass();
                    float dy = (float) Math.pow(coordArr3[1] - coordArr3[7], 2.0d);
                    float distance = (float) Math.sqrt(dx + dy);
                    this.pointCount = (int) distance;
                    // Image mode tries the newest image first.
                    if (overlayColor == 0) {
                        activeImage = null;
                        tileImage.getClass();
                        float[] coordArr4 = screenCoords;
                        int i = pointCount;
                        result = tileImage.updateSampling(coordArr4, i);

                        // Once the primary samples, the older secondary image is no longer needed,
                        // so it is recycled and dropped.
                        if (result) {
                            activeImage = primaryImage;
                            TileImage tileImage2 = secondaryImage;
                            if (tileImage2 != null) {
                                tileImage2.recycle(!fileExists);
                            }
                            secondaryImage = null;
                        } else {
                            // Otherwise the previous image is used if it can still be sampled;
                            // activeImage stays null when neither image can.
                            TileImage tileImage3 = secondaryImage;
                            if (tileImage3 != null) {
                                float[] coordArr5 = screenCoords;
                                int i2 = pointCount;
                                result = tileImage3.updateSampling(coordArr5, i2);

                                if (result) {
                                    activeImage = secondaryImage;
                                }
                            }
                        }
                    } else {
                        // Colour mode needs no image, only the projected corners.
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void updateLocation() {
        // The old fallback is recycled first; in colour mode the method stops here, leaving the
        // primary untouched and the secondary null.
        if (secondaryImage != null) {
            secondaryImage.recycle(!fileExists);
        }
        secondaryImage = null;

        if (overlayColor != 0) {
            return;
        }

        // Keeps the current image as the fallback while a new primary is built from the source,
        // then asks the map to refresh its overlays.
        secondaryImage = primaryImage;
        KmlGroundOverlay kmlOverlay = source;
        primaryImage = MapItem.fromItem(kmlOverlay);
        MapContent map = MapItem.mapView;
        map.getClass();
        map.refreshOverlays();
    }

    @Override
    public void onClear() {
        TileImage tileImage = primaryImage;
        if (tileImage != null) {
            tileImage.recycle(false);
        }
        TileImage tileImage2 = secondaryImage;
        if (tileImage2 != null) {
            tileImage2.recycle(false);
        }
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        canvas.getClass();

        float baseAlpha = alphaScale;
        // -1 is treated as full opacity.
        if (alphaScale == -1.0f) {
            baseAlpha = 1.0f;
        }

        Paint paint = overlayPaint;
        // Colour mode fills the axis-aligned rectangle between projected corner 0 (coords 0,1) and
        // corner 2 (coords 4,5).
        if (overlayColor != 0) {
            paint.setColor(overlayColor);
            float[] coords = screenCoords;
            coords.getClass();
            float left = coords[0];
            float[] coords2 = screenCoords;
            coords2.getClass();
            float top = coords2[1];
            float[] coords3 = screenCoords;
            coords3.getClass();
            float right = coords3[4];
            float[] coords4 = screenCoords;
            coords4.getClass();
            float bottom = coords4[5];
            canvas.drawRect(left, top, right, bottom, paint);
            return;
        }

        // Image mode draws only when alpha is positive and the corner diagonal is at least 2 px. A
        // missing activeImage or bitmap simply draws nothing.
        if (!(baseAlpha <= 0.0f) && pointCount >= 2) {
            TileImage tileImage = activeImage;
            if (tileImage != null) {
                Bitmap bitmap = tileImage.getBitmap();
                if (bitmap != null) {
                    KmlOverlay overlay = source;
                    overlay.getClass();
                    // Example: source alpha 200 with alphaScale 0.5 gives a paint alpha of 100.
                    float alpha = (float) Color.alpha(overlay.color);
                    paint.getClass();
                    paint.setAlpha((int) (alpha * baseAlpha));
                    TileImage tileImage2 = activeImage;
                    tileImage2.getClass();
                    canvas.drawBitmap(bitmap, tileImage2.matrix, paint);
                    return;
                }
                return;
            }
            return;
        }

        // When nothing can be drawn, both images drop their bitmap references, as in
        // onDrawFallback.
        TileImage tileImage3 = primaryImage;
        if (tileImage3 != null && tileImage3.bitmap != null) {
            tileImage3.bitmap = null;
        }
        TileImage tileImage4 = secondaryImage;
        if (tileImage4 != null && tileImage4.bitmap != null) {
            tileImage4.bitmap = null;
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
}
