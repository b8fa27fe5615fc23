/*
 * Lists the base and curve kinds of tile layer.
 */
package tiles;

public enum TileLayerType {
    BASE(4),
    CURVE(16);

    private TileLayerType(int i) {
    }
}
