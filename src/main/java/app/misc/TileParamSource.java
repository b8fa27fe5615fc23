package app.misc;

/**
 * Source of the value that a tile URL template puts in place of its parameter, computed from the
 * tile's x, y and zoom.
 */
public abstract class TileParamSource {

    /**
     * The text for the tile at x, y on the given zoom.
     */
    public abstract String formatCountLabel(int x, int y, int z);
}
