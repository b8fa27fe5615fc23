package app.tiles;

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

    /**
     * The key is split at the underscore, so "5_7" gives col 5 and row 7.
     */
    public TileCoord(String key, long id, int type) {
        this(type, id);
        this.col = ValueParser.toIntOrDefault(0, key.substring(0, StringUtils.indexOf(key, "_", 0, false, 6)));
        this.row = ValueParser.toIntOrDefault(0, key.substring(StringUtils.indexOf(key, "_", 0, false, 6) + 1));
    }
}
