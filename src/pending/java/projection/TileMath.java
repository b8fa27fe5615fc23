package projection;

/**
 * Web Mercator tile and pixel math for the map file reader and the render thread.
 */
public final class TileMath {

    private TileMath() {
    }

    /** Map width and height in pixels at a zoom level: tileSize * 2^zoomLevel. */
    public static long getMapSize(int tileSize, byte zoomLevel) {
        return (long) tileSize << zoomLevel;
    }

    /** Pixel X of a longitude on a map of mapSize pixels. */
    public static float toPixelX(long mapSize, double longitude) {
        return (float) ((longitude + 180.0) / 360.0 * mapSize);
    }

    /** Pixel Y of a latitude on a map of mapSize pixels, clamped to the map. */
    public static float toPixelY(long mapSize, double latitude) {
        double sinLatitude = Math.sin(latitude * (Math.PI / 180.0));
        double y = 0.5 - Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / (4.0 * Math.PI);
        return (float) Math.min(Math.max(0.0, y * mapSize), mapSize);
    }

    /** Tile column that holds a longitude at a zoom level, within 0..2^zoomLevel - 1. */
    public static long longitudeToTileX(double longitude, byte zoomLevel) {
        long tiles = 1L << zoomLevel;
        double x = (longitude + 180.0) / 360.0 * tiles;
        return Math.max(0L, Math.min((long) x, tiles - 1));
    }

    /** Tile row that holds a latitude at a zoom level, within 0..2^zoomLevel - 1 (rows count from the north). */
    public static long latitudeToTileY(double latitude, byte zoomLevel) {
        long tiles = 1L << zoomLevel;
        double sinLatitude = Math.sin(latitude * (Math.PI / 180.0));
        double y = (0.5 - Math.log((1.0 + sinLatitude) / (1.0 - sinLatitude)) / (4.0 * Math.PI)) * tiles;
        return Math.max(0L, Math.min((long) y, tiles - 1));
    }
}
