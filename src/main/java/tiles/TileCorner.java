/*
 * Names a tile's four corners, clockwise from top left, with indices 0 to 3.
 */
package tiles;

public enum TileCorner {
    TL(0),
    TR(1),
    BR(2),
    BL(3);

    public final int value;

    private TileCorner(int i) {
        this.value = i;
    }
}
