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
}
