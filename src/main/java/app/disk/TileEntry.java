package app.disk;

import java.util.ArrayList;

/**
 * One subdivision record of an IMG map's tile index, as TileIndex reads it: its 1-based row and
 * level, the offset of its data (OffsetComparator sorts entries by it), the values of the record,
 * the centre (originX, originY) that the points and ways inside it are coded against, the row of
 * its first child (0 when it has none) and whether it is the last of its siblings.
 * TileIndex adds the child entries it reads to children and sets the extended-type offsets when
 * the map has extended records for this row.
 */
public final class TileEntry {

    public final int row;

    public final int level;

    public final long offset;

    public final int mapHigh;

    public final int originX;

    public final int originY;

    public final int maxFeatures;

    public final int typesOffset;

    public final int firstChild;

    public final boolean isLast;

    public final ArrayList<TileEntry> children = new ArrayList<>();

    public long extPolygonsOffset;

    public long extPolylinesOffset;

    public long extPoisOffset;

    public TileEntry(int row, int level, long offset, int mapHigh, int originX, int originY,
                     int maxFeatures, int typesOffset, int firstChild, boolean isLast) {
        this.row = row;
        this.level = level;
        this.offset = offset;
        this.mapHigh = mapHigh;
        this.originX = originX;
        this.originY = originY;
        this.maxFeatures = maxFeatures;
        this.typesOffset = typesOffset;
        this.firstChild = firstChild;
        this.isLast = isLast;
    }
}
