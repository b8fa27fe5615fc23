package maputil;

/**
 * Web Mercator conversions between the zoom controller's center (longitude, latitude) and map pixels.
 */
public final class MapMath {

    /** Latitude limit of the Web Mercator square. */
    private static final double LATITUDE_MAX = 85.05112877980659;

    private MapMath() {
    }

    /** Map size in pixels at an integer zoom level: baseSize * 2^level. */
    public static long mapSizeForLevel(int baseSize, byte level) {
        return (long) baseSize << level;
    }

    /** Map size in pixels at a scale factor (2^zoom): baseSize * scale. */
    public static long mapSizeForZoom(int baseSize, double scale) {
        return (long) (baseSize * scale);
    }

    /** Pixel X of a longitude on a map of mapSize pixels. */
    public static double toPixelX(long mapSize, double longitude) {
        return (longitude + 180.0) / 360.0 * mapSize;
    }

    /** Pixel Y of a latitude on a map of mapSize pixels. */
    public static double toPixelY(long mapSize, double latitude) {
        double sinLatitude = Math.sin(latitude * (Math.PI / 180.0));
        return (0.5 - Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / (4.0 * Math.PI)) * mapSize;
    }

    /** Longitude of a pixel X on a map of mapSize pixels. */
    public static double fromPixelX(long mapSize, double pixelX) {
        return 360.0 * (pixelX / mapSize - 0.5);
    }

    /** Latitude of a pixel Y on a map of mapSize pixels, within the Web Mercator limits. */
    public static double fromPixelY(long mapSize, double pixelY) {
        double y = 0.5 - pixelY / mapSize;
        double latitude = 90.0 - 360.0 * Math.atan(Math.exp(-y * (2.0 * Math.PI))) / Math.PI;
        return Math.max(-LATITUDE_MAX, Math.min(LATITUDE_MAX, latitude));
    }
}
