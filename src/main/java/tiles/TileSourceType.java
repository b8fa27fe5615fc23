/*
 * Tells whether tiles come as raster images or as vector data.
 */
package tiles;

public enum TileSourceType {
    RASTER,
    VECTOR
}
