package projection;

import maputil.MapMath;

/**
 * Map pixel sizes for the scale bar.
 */
public final class GeoMath {

    private GeoMath() {
    }

    /** Pixel circumference of the map (its width) at a zoom level: baseSize * 2^zoomLevel. */
    public static long toPixelCircumference(int baseSize, byte zoomLevel) {
        return MapMath.mapSizeForLevel(baseSize, zoomLevel);
    }
}
