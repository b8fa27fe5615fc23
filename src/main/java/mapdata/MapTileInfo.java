/*
 * Plain mutable holder of a tile set's format, zoom range, tile size and version.
 */
package mapdata;

public final class MapTileInfo {
    public String format;
    public int maxZoom;
    public int minZoom;
    public int tileSize;
    public int version;
}
