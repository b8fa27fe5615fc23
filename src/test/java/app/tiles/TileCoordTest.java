package app.tiles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TileCoordTest {

    /**
     * A TAR map's tile key "col_row" (the file name after the tile prefix, without extension)
     * splits at the underscore into column and row; a part that is not a number reads as 0.
     */
    @Test
    public void tileKeySplitsIntoColumnAndRow() {
        TileCoord tile = new TileCoord("1234_5678", 512L, 2048);
        assertEquals(1234, tile.col);
        assertEquals(5678, tile.row);
        assertEquals(512L, tile.id);
        assertEquals(2048, tile.type);

        TileCoord broken = new TileCoord("17_x", 0L, 0);
        assertEquals(17, broken.col);
        assertEquals(0, broken.row);
    }
}
