/*
 * Maps a tile range at a requested zoom onto the tile grid of a sub-file's base zoom and records
 * the base-zoom bounds. When the request is deeper than the base, it also builds a bit mask of the
 * sub-cells that the requested tiles touch. computeCoverage runs first, and clipTo then turns
 * those bounds into offsets and end limits within the sub-file's tile area.
 */
package app.tile;

import map.header.SubFileParameters;

import tiles.ZoomLevel;

/**
 * Represents the coverage of a tile.
 */
public final class TileCoverage {
    public long startX;
    public long startY;
    public long endX;
    public long endY;
    public long offsetX;
    public long offsetY;
    public long clipRight;
    public long clipBottom;
    /**
     * Only written by the deeper-zoom branch of computeCoverage; the other branches leave whatever
     * value it already held.
     */
    public int tileMask;
    public int zoom;
    public boolean scaled;

    public final void computeCoverage(ZoomLevel start, ZoomLevel limit, SubFileParameters param) {
        // Compares the requested zoom with the base zoom: a shallower request expands the range, a
        // deeper one shrinks it and builds a mask, and an equal one copies it.
        if (start.zoomLevel < param.baseZoomLevel) {
            int zoomDiff = param.baseZoomLevel - start.zoomLevel;
            this.startX = (long) (start.tileX << zoomDiff);
            this.startY = (long) (start.tileY << zoomDiff);
            // End is the last base tile under limit: with zoomDiff 2 and limit tileX 3, (3+1)<<2
            // minus 1 gives 15, so tile 3 covers base tiles 12 to 15.
            this.endX = (long) (((limit.tileX + 1) << zoomDiff) - 1);
            this.endY = (long) (((limit.tileY + 1) << zoomDiff) - 1);
            this.scaled = false;
        } else if (start.zoomLevel > param.baseZoomLevel) {
            int zoomDiff = start.zoomLevel - param.baseZoomLevel;
            // The unsigned shift maps each requested tile to its enclosing base tile, e.g. tileX
            // 13 at zoomDiff 2 becomes 3.
            this.startX = (long) (start.tileX >>> zoomDiff);
            this.startY = (long) (start.tileY >>> zoomDiff);
            this.endX = (long) (limit.tileX >>> zoomDiff);
            this.endY = (long) (limit.tileY >>> zoomDiff);
            this.scaled = true;
            int mask = 0;

            // collect a bit for every covered sub-tile of the base tiles
            for (int tileX = start.tileX; tileX <= limit.tileX; ++tileX) {
                for (int tileY = start.tileY; tileY <= limit.tileY; ++tileY) {
                    ZoomLevel tile = new ZoomLevel(start.zoomLevel, tileX, tileY, start.tileSize);
                    int x = tile.tileX;
                    int y = tile.tileY;
                    switch (zoomDiff) {
                        // With one level of difference, the parity of x and y picks one of four
                        // constants. For x=3, y=2 the first test passes and the second fails, so
                        // 13056 is OR-ed in; when both are even, it goes straight to 52224.
                        case 1:
                            if ((x % 2 != 0) || (y % 2 != 0)) {
                                if ((x % 2 != 1) || (y % 2 != 0)) {
                                    if ((x % 2 != 0) || (y % 2 != 1)) {
                                        mask |= 51;
                                    } else {
                                        mask |= 204;
                                    }
                                } else {
                                    mask |= 13056;
                                }
                            } else {
                                mask |= 52224;
                            }
                            break;
                        default:
                            // Deeper differences use one of sixteen single bits. x and y are
                            // shifted down to two levels below the base, parentX and parentY pick
                            // a group of four, and the low bits pick the bit within it. With
                            // zoomDiff 2, x=5, y=2: subX 5, parentX 0, parentY 1, quadX 1 and subY
                            // even, giving 64.
                            int shift = zoomDiff - 2;
                            long subX = x >>> shift;
                            long subY = y >>> shift;
                            long parentX = (subX >>> 1) % 2L;
                            long parentY = (subY >>> 1) % 2L;
                            long quadX = subX % 2L;
                            int bit;
                            if (parentX == 0L && parentY == 0L) {
                                bit = quadX == 0L && subY % 2L == 0L ? 32768
                                        : quadX == 1L && subY % 2L == 0L ? 16384 : quadX == 0L && subY % 2L == 1L ? 2048 : 1024;
                            } else if (parentX == 1L && parentY == 0L) {
                                bit = quadX == 0L && subY % 2L == 0L ? 8192
                                        : quadX == 1L && subY % 2L == 0L ? 4096 : quadX == 0L && subY % 2L == 1L ? 512 : 256;
                            } else if (parentX == 0L && parentY == 1L) {
                                bit = quadX == 0L && subY % 2L == 0L ? 128
                                        : quadX == 1L && subY % 2L == 0L ? 64 : quadX == 0L && subY % 2L == 1L ? 8 : 4;
                            } else {
                                bit = quadX == 0L && subY % 2L == 0L ? 32
                                        : quadX == 1L && subY % 2L == 0L ? 16 : quadX == 0L && subY % 2L == 1L ? 2 : 1;
                            }
                            mask |= bit;
                            break;
                    }
                }
            }

            this.tileMask = mask;
        } else {
            this.startX = (long) start.tileX;
            this.startY = (long) start.tileY;
            this.endX = (long) limit.tileX;
            this.endY = (long) limit.tileY;
            this.scaled = false;
        }

    }
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof TileCoverage)) {
            return false;
        } else {
            TileCoverage tileCoverage = (TileCoverage) object;
            return this.startX == tileCoverage.startX && this.offsetX == tileCoverage.offsetX && this.startY == tileCoverage.startY && this.offsetY == tileCoverage.offsetY && this.tileMask == tileCoverage.tileMask && this.zoom == tileCoverage.zoom && this.endX == tileCoverage.endX && this.endY == tileCoverage.endY && this.clipRight == tileCoverage.clipRight && this.clipBottom == tileCoverage.clipBottom && this.scaled == tileCoverage.scaled;
        }
    }

    @Override
    public final int hashCode() {
        // Each long is folded by XOR with itself shifted right 16 before truncation to int; scaled
        // is left out, which still keeps equal objects hashing alike.
        int hash = 7;
        hash = 31 * hash + (int) (this.startX ^ this.startX >>> 16);
        hash = 31 * hash + (int) (this.startY ^ this.startY >>> 16);
        hash = 31 * hash + (int) (this.endX ^ this.endX >>> 16);
        hash = 31 * hash + (int) (this.endY ^ this.endY >>> 16);
        hash = 31 * hash + (int) (this.offsetX ^ this.offsetX >>> 16);
        hash = 31 * hash + (int) (this.offsetY ^ this.offsetY >>> 16);
        hash = 31 * hash + (int) (this.clipRight ^ this.clipRight >>> 16);
        hash = 31 * hash + (int) (this.clipBottom ^ this.clipBottom >>> 16);
        hash = 31 * hash + this.zoom;
        hash = 31 * hash + this.tileMask;
        return hash;
    }
    public final void clipTo(SubFileParameters param) {
        // Offsets are start positions minus the sub-file minimum, floored at 0, and ends are
        // measured the same way and capped at the last row or column. For startX 10, endX 20,
        // minTileY 8 and tileRows 10: offsetX is 2 and clipRight is min(12, 9) = 9.
        this.offsetX = Math.max(this.startX - param.minTileY, 0L);
        this.offsetY = Math.max(this.startY - param.minTileX, 0L);
        this.clipRight = Math.min(this.endX - param.minTileY, param.tileRows - 1L);
        this.clipBottom = Math.min(this.endY - param.minTileX, param.tileColumns - 1L);
    }
}
