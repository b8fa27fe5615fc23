/*
 * Mutable holder for a tile range, zoom level, config index and timestamp.
 */
package app.coroutine;

public final class TileRequestArgs {
    public int configIndex;
    public int startX;
    public int endX;
    public int startY;
    public int endY;
    public int zoomLevel;
    public long updateTime;

}
