package tiles;

/**
 * A map tile: its zoom level, column, row and size in pixels.
 */
public final class ZoomLevel {
    public final byte zoomLevel;
    public final int tileX;
    public final int tileY;
    public final int tileSize;

    public ZoomLevel(byte zoomLevel, int tileX, int tileY, int tileSize) {
        this.zoomLevel = zoomLevel;
        this.tileX = tileX;
        this.tileY = tileY;
        this.tileSize = tileSize;
    }

    /** Tiles are equal when zoom level, column, row and size are (caches keep tiles by them). */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZoomLevel)) {
            return false;
        }
        ZoomLevel tile = (ZoomLevel) other;
        return zoomLevel == tile.zoomLevel && tileX == tile.tileX && tileY == tile.tileY
                && tileSize == tile.tileSize;
    }

    @Override
    public int hashCode() {
        return ((zoomLevel * 31 + tileX) * 31 + tileY) * 31 + tileSize;
    }
}
