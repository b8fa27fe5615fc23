/*
 * Reads fixed-size subdivision records from a sub-file into TileEntry objects, caching each in
 * entriesByRow under its 1-based row. fillRows and fillChildRows follow each parent's firstChild,
 * reading runs that end at a record with isLast set. Records are 16 bytes except at the final
 * level, where they are 14. rowOffset places 14-byte rows after maxLoadedRow 16-byte rows, so
 * 16-byte runs must be read first.
 */
package app.disk;

import app.collections2.ListUtils;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class TileIndex {
    public final SubFileReader input;
    public final long baseOffset;
    public final long endOffset;
    public final TreLevels zoomTable;
    public final ExtendedTypesInfo headerInfo;
    public final LinkedHashMap entriesByRow;
    /**
     * Row where a 16-byte run last stopped, never lowered; rowOffset counts it as the number of
     * 16-byte rows preceding the 14-byte ones.
     */
    public int maxLoadedRow;

    public TileIndex(SubFileReader input, long baseOffset, long endOffset,
                     TreLevels zoomTable, ExtendedTypesInfo headerInfo) {
        this.input = input;
        this.baseOffset = baseOffset;
        this.endOffset = endOffset;
        this.zoomTable = zoomTable;
        this.headerInfo = headerInfo;
        this.entriesByRow = new LinkedHashMap();
    }

    public final void fillRows(int currentLevel, ArrayList tileEntries) {
        int idx = currentLevel - 1;
        // Find highest level <= currentLevel-1 with actual data in zoomTable
        while (idx > 0 && !this.zoomTable.containsLevel(idx)) {
            idx--;
        }
        // A result of 0 means no level from currentLevel-1 down to 1 is present in the table, so
        // nothing is read.
        if (idx > 0) {
            int max = ((Number) this.zoomTable.maxLevel$delegate.getValue()).intValue();
            boolean isFinalLevel = (idx == max);
            // Only the table's maxLevel uses 14-byte records; e.g. with maxLevel 3, fillRows(4,
            // ...) reads 14-byte rows while fillRows(3, ...) reads 16-byte rows at level 2.
            int recordSize = isFinalLevel ? 14 : 16;
            Iterator it = tileEntries.iterator();
            while (it.hasNext()) {
                TileEntry tileEntry = (TileEntry) it.next();
                int startIndex = tileEntry.firstChild;
                if (startIndex == 0) continue;
                ArrayList childEntries = new ArrayList();
                readRowRange(idx, startIndex, recordSize, childEntries);
                tileEntry.children.addAll(childEntries);
                if (!isFinalLevel) {
                    fillRows(idx, childEntries);
                }
            }
        }
    }

    public final void readRowRange(int level, int startRow, int rowSize, ArrayList out) {
        if (startRow == 0) {
            return;
        }
        long seekPos = rowOffset(startRow, rowSize);
        this.input.seek(seekPos);
        int row = startRow;
        while (this.input.position < this.endOffset) {
            TileEntry entry = readEntry(row, level, rowSize);
            this.entriesByRow.put(row, entry);
            out.add(entry);
            boolean isLast = entry.isLast;
            if (isLast) {
                break;
            }
            row++;
        }
        // Only 16-byte runs raise maxLoadedRow; a run over rows 2..5 ending on isLast leaves it at
        // 5, so the first 14-byte record sits after five 16-byte ones.
        if (rowSize == 16 && this.maxLoadedRow < row) {
            this.maxLoadedRow = row;
        }
    }

    /**
     * Reads one record: 3+1+3+3+2+2 = 14 bytes, plus a 2-byte pointerCount when rowSize is 16 or
     * more.
     */
    public final TileEntry readEntry(int row, int level, int rowSize) {
        long mapLo24 = this.input.readUInt24();
        long mapAndOffset = mapLo24 & 0xFFFFFF;
        int mapHigh = this.input.readByte();
        // The low nibble of the fourth byte extends the 24-bit value to 28 bits; e.g. 0x123456
        // with byte 0x0A gives 0xA123456.
        int offsetHigh = mapHigh & 0xF;
        mapAndOffset += (long)offsetHigh << 24;
        int mapOffset = this.input.readInt24();
        int tileSize = this.input.readInt24();
        int flagsWord = this.input.readUInt16();
        boolean isLast = (flagsWord & 0x8000) != 0;
        int maxFeatures = flagsWord & 0x7FFF;
        int typesOffset = this.input.readUInt16();
        int pointerCount = 0;
        if (rowSize >= 16) {
            pointerCount = this.input.readUInt16();
        }
        TileEntry newEntry = new TileEntry(row, level, mapAndOffset, mapHigh, mapOffset, tileSize, maxFeatures, typesOffset, pointerCount, isLast);
        ExtendedTypesInfo headerInfo = this.headerInfo;
        if (headerInfo != null) {
            int recordSize = headerInfo.recordSize;
            if (recordSize > 0) {
                int maxExtLevels = 0;
                if (recordSize > 0) {
                    maxExtLevels = (int)(headerInfo.length / recordSize);
                }
                int totalMaxRows = this.zoomTable.totalSubDivisions;
                // Extended records cover only the last maxExtLevels rows; e.g. with 100
                // subdivisions and 20 records, row 81 maps to extRow 1 and rows up to 80 get none.
                int extRow = row - (totalMaxRows - maxExtLevels);
                if (extRow >= 1) {
                    // The position is restored afterwards so the caller's sequential read of the
                    // next record continues where it left off.
                    long savedPos = this.input.position;
                    long extRowOffset = (extRow - 1) * (long)recordSize + headerInfo.offset;
                    this.input.seek(extRowOffset);
                    newEntry.extPolygonsOffset = this.input.readUInt32();
                    // Record size decides which offsets exist: 4 bytes give polygons only, 8 add
                    // polylines, 12 add POIs.
                    if (recordSize >= 8) {
                        newEntry.extPolylinesOffset = this.input.readUInt32();
                    }
                    if (recordSize >= 12) {
                        newEntry.extPoisOffset = this.input.readUInt32();
                    }
                    this.input.seek(savedPos);
                }
            }
        }
        return newEntry;
    }

    /**
     * Rows are 1-based; e.g. with baseOffset 0 and maxLoadedRow 5, 16-byte row 3 is at 32 and
     * 14-byte row 7 is at 5*16 + 1*14 = 94.
     */
    public final long rowOffset(int row, int rowSize) {
        long base = this.baseOffset;
        long result;
        if (rowSize == 16) {
            result = base + (long)(row - 1) * 16L;
        } else {
            int loadedRows = this.maxLoadedRow;
            result = base + (long)loadedRows * 16L + (long)(row - loadedRows - 1) * 14L;
        }
        return result;
    }

    /**
     * Recurses into children whose last entry's level is above maxLevel. For entries with a
     * firstChild but no children yet, it reads a 14-byte run tagged with maxLevel.
     */
    public final void fillChildRows(List tileEntries) {
        int max = ((Number) this.zoomTable.maxLevel$delegate.getValue()).intValue();
        Iterator it = tileEntries.iterator();
        loop: while (it.hasNext()) {
            TileEntry tileEntry = (TileEntry) it.next();
            int startIndex = tileEntry.firstChild;
            ArrayList childEntries = tileEntry.children;
            if (startIndex == 0) continue;
            boolean hasChildren = !childEntries.isEmpty();
            if (hasChildren) {
                TileEntry lastChild = (TileEntry) CollectionsKt.last(childEntries);
                int lastChildLevel = lastChild.level;
                if (lastChildLevel > max) {
                    fillChildRows(childEntries);
                    continue;
                }
            }
            if (!childEntries.isEmpty()) continue;
            long rowStart = rowOffset(startIndex, 14);
            long rowEnd = rowStart;
            long base = this.baseOffset;
            if (rowStart < base || rowEnd >= this.endOffset) continue;
            this.input.seek(rowStart);
            long currentEnd = this.endOffset;
            int idx = startIndex;
            while (this.input.position < currentEnd) {
                TileEntry entry = readEntry(idx, max, 14);
                this.entriesByRow.put(idx, entry);
                childEntries.add(entry);
                boolean isLast = entry.isLast;
                if (isLast) {
                    continue loop; // last entry of this run
                }
                idx++;
            }
        }
    }
}
