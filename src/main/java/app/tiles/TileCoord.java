/*
 * Tile identity made of a type and an id, with column and row assigned later or parsed from a
 * "col_row" key.
 */
package app.tiles;


import kotlin.text.StringsKt;
import app.parse.ValueParser;
import app.text.StringUtils;

public final class TileCoord {
    public int col;
    public final long id;
    public int row;
    public final int type;

    public TileCoord(int type, long id) {
        this.id = id;
        this.type = type;
    }

    public TileCoord(String key, long id, int type) {
        this(type, id);
        // The key "12_7" gives col 12 and row 7; a key without "_" makes substring throw.
        this.col = ValueParser.INSTANCE.toIntOrDefault(key.substring(0, StringsKt.indexOf(key, "_", 0, false)), 0);
        this.row = ValueParser.INSTANCE.toIntOrDefault(key.substring(StringsKt.indexOf(key, "_", 0, false) + 1), 0);
    }
}
