/*
 * Sizes a map scale bar. The constructor owns an offscreen bitmap and a canvas bound to it.
 * computeScaleBar snapshots the map position into currentLocation and derives the ground
 * resolution from its latitude and zoom. It then walks a feet or metre step table until a step's
 * pixel width fits the bitmap's width minus ten margins. It returns that width and step as a pair.
 */
package app.scalebar;

import android.graphics.Canvas;

import app.bridge2.ColorBitmap;
import app.bridge2.GraphicsConfig;

import app.dispatch11.TypedDispatcher;

import app.ui.c5;

import geo.GeoLocation;

import projection.GeoMath;

import zoom.ScaleConfig;
import zoom.ZoomController;
import zoom.ZoomState;

/**
 * Abstract renderer for scale bars.
 */
public abstract class ScaleBarRenderer {

    /**
     * Map position taken by the last scale computation.
     */
    public GeoLocation currentLocation;
    public boolean visible;

    public final int scaleFactor;
    public final float margin;
    public final ScaleConfig projection;
    public final Side unitType;
    public final TypedDispatcher canvasWrapper;
    public int bitmapWidth;
    public int bitmapHeight;
    public final ColorBitmap bitmapBuffer;
    public final GraphicsConfig tileConfig;
    
    public final boolean ready;
    public final ZoomState tileProvider;
    public final ZoomController mapSource;
    
    public ScaleBarRenderer(ZoomController context,
            ZoomState provider,
            ScaleConfig projection, GraphicsConfig config, int width,
            int height, float margin) {
        this.mapSource = context;
        this.tileProvider = provider;
        this.projection = projection;
        this.tileConfig = config;
        // The bar's fit is measured against this bitmap's actual width, not against bitmapWidth.
        this.bitmapBuffer = new ColorBitmap(width, height,
                GraphicsConfig.DEFAULT);
        this.margin = margin;
        this.scaleFactor = 2;

        // canvas drawing into the scale bar bitmap
        this.canvasWrapper = new TypedDispatcher(new Canvas());
        ((Canvas) canvasWrapper.value).setBitmap(bitmapBuffer.bitmap);

        // set default scale bar type
        this.unitType = Side.DEFAULT;

        // set flags
        this.ready = true;
        this.visible = true;
    }

    public final c5 computeScaleBar(Side unit) {
        // ground resolution at the current latitude and zoom level
        currentLocation = mapSource.snapshot();
        double latitude = currentLocation.coordinates.latitude;
        byte zoomLevel = currentLocation.zoomLevel;

        // Equatorial circumference in metres, times the cosine of latitude converted to radians,
        // spread over the world's pixel circumference at this zoom. Example: at latitude 60
        // (cosine 0.5) with a pixel circumference of 262144, the result is about 20037508 / 262144
        // ≈ 76.4 m per pixel.
        final double metersPerPixel =
                Math.cos(latitude * 0.017453292519943295) * 4.0075016686E07
                / GeoMath.toPixelCircumference(projection.getBaseSize(), zoomLevel);

        // retrieve conversion factor for distance
        double factor;
        switch (unit.kind) {

            // Kind 0 converts to feet at 0.3048 m per foot; every other kind stays in metres.
            case 0:
                factor = 0.3048;
                break;

            default:
                factor = 1.0;
                break;

        }
        // Holds distance units per pixel; dividing a step by it gives pixels. Example: 76.4 m per
        // pixel is about 250.7 ft per pixel.
        final double pixelsPerDistance = metersPerPixel / factor;

        // retrieve array of valid distance
        int[] validSizes;
        switch (unit.kind) {

            case 0:
                validSizes = Side.FEET_STEPS;
                break;

            default:
                validSizes = Side.METER_STEPS;
                break;

        }

        // iterate over possible values
        int width = 0;
        int distance = 0;
        // Steps are tried in table order and the first one whose width is below the limit wins. If
        // none fits, the last step and its width are returned, and an empty table returns 0 and 0.
        // Example: 76.4 m per pixel, a 200 px bitmap and margin 5 give a limit of 150, and a 10000
        // m step gives 130 px, which is accepted.
        for (int step : validSizes) {

            distance = step;
            width = (int) ((double) distance / pixelsPerDistance);

            // stop at the first step that fits
            if (width < (bitmapBuffer.bitmap.getWidth() - (margin * 10))) {
                break;
            }
        }

        return new c5(width, distance);
    }

}
