package projection;

import maputil.MapMath;

/**
 * Web Mercator tile and pixel math for the map file reader and the render thread, on
 * {@link MapMath}'s conversions.
 */
public final class TileMath {

    private TileMath() {
    }

    /** Map width and height in pixels at a zoom level: tileSize * 2^zoomLevel. */
    public static long getMapSize(int tileSize, byte zoomLevel) {
        return MapMath.mapSizeForLevel(tileSize, zoomLevel);
    }

    /** Pixel X of a longitude on a map of mapSize pixels. */
    public static float toPixelX(long mapSize, double longitude) {
        return (float) MapMath.toPixelX(mapSize, longitude);
    }

    /** Pixel Y of a latitude on a map of mapSize pixels, clamped to the map. */
    public static float toPixelY(long mapSize, double latitude) {
        return (float) Math.min(Math.max(0.0, MapMath.toPixelY(mapSize, latitude)), mapSize);
    }

    /** Tile column that holds a longitude at a zoom level, within 0..2^zoomLevel - 1. */
    public static long longitudeToTileX(double longitude, byte zoomLevel) {
        long tiles = 1L << zoomLevel;
        return Math.max(0L, Math.min((long) MapMath.toPixelX(tiles, longitude), tiles - 1));
    }

    /** Tile row that holds a latitude at a zoom level, within 0..2^zoomLevel - 1 (rows count from the north). */
    public static long latitudeToTileY(double latitude, byte zoomLevel) {
        long tiles = 1L << zoomLevel;
        return Math.max(0L, Math.min((long) MapMath.toPixelY(tiles, latitude), tiles - 1));
    }
}
