/*
 * Decodes line and polygon records into PolyShape objects and computes the byte ranges of a
 * subdivision's feature sections. readSimpleWay and readWay parse a record header, then call
 * decodePolyline. decodePolyline turns a packed delta stream into absolute coordinate arrays
 * through scaleCoordinate. Labels come through readLabel, or, for readWay polygons with
 * labelInLbl, through a road definition in the NET data. buildSectionRanges fills seven slots:
 * four regular sections chosen by content flags, then extended polygons, polylines and POIs.
 */
package app.disk;


import kotlin.collections.ArraysKt;
import badge.util.CommonUtils;
import app.dispatch.MultiTypeCallback;
import app.geo6.PolyShape;
import util.ints.IntList;
import io.seekable.SeekableReader;
import ranges.Slot;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class WayDecoder {
    public static final PolyShape readSimpleWay(SubFileReader input, SubDivisionRecord sdc, boolean polygon, int coordBits, SubFileReader lblReader, LblHeader lblHeader) {
        int typeBase = 256;
        int typeByte = input.readByte();
        int typeCode = input.readByte();
        int type = (typeBase + typeByte << 8) + (typeCode & 31);
        // The low five bits of typeCode become the subtype and bit 5 flags a label; e.g. 0x23
        // gives subtype 3 with a label.
        boolean hasLabel = (typeCode & 32) != 0;

        int deltaLon = readSignedShort(input);
        int deltaLat = readSignedShort(input);

        // Compute bit stream length from the bitStreamInfoByte (prefix coding)
        int bsiByte = input.readByte();
        int bsLen;
        if ((bsiByte & 1) == 0) {
            // 2-byte length encoding: combine bsiByte and next byte
            bsLen = bsiByte;
            int nextByte = input.readByte();
            bsLen = bsLen + nextByte * 256;
            bsLen = bsLen / 4;
        } else {
            // 1-byte length encoding
            bsLen = bsiByte;
            bsLen = bsLen / 2;
        }
        // Both branches strip the flag bits by division and then subtract one; e.g. odd byte 11
        // gives 11/2 - 1 = 4, and even bytes 16 then 1 give (16 + 256)/4 - 1 = 67.
        bsLen = bsLen - 1;

        int d4 = input.readByte();

        // The decoded length goes in as nPoints, and true makes decodePolyline take bitsAlt from
        // bsi.v(1) instead of the fixed 0.
        Pair decoded = decodePolyline(
                input, bsLen, d4, sdc, deltaLon, deltaLat, coordBits, 0, true);
        int[] lons = (int[]) decoded.getFirst();
        int[] lats = (int[]) decoded.getSecond();

        String label = null;
        if (hasLabel) {
            int off = input.readUInt24();
            label = readLabel(off, lblReader, lblHeader);
        }
        return new PolyShape(type >>> 8, type & 255, lons, lats, label, !polygon, false, false, false);
    }

    public static final PolyShape readWay(SubFileReader input, SubDivisionRecord sdc, boolean polygon, int coordBits, SubFileReader lblReader, LblHeader lblHeader, SeekableReader netReader, NetHeader netHeader) {
        int typeByte = input.readByte();
        boolean oneByteSubType = false;
        int type;
        // Polygons keep six type bits and use bit 6 as the one-byte subtype flag; lines keep
        // seven. In both, bit 7 selects a two-byte point count over a one-byte one.
        if (polygon) {
            type = typeByte & 63;
            oneByteSubType = (typeByte & 64) != 0;
        } else {
            type = typeByte & 127;
        }

        boolean hasExtraBitsPerPoint = (typeByte & 128) != 0;
        int packedLabel = input.readUInt24();
        // The 24-bit label word splits into a 22-bit offset, bit 22 (labelInNet) and bit 23
        // (labelInLbl); e.g. 0xC00010 gives offset 16 with both flags set.
        int labelOffset = packedLabel & 4194303;
        boolean labelInNet = (packedLabel & 4194304) != 0;
        boolean labelInLbl = (packedLabel & 8388608) != 0;

        int deltaLon = readSignedShort(input);
        int deltaLat = readSignedShort(input);

        int polyPoints;
        if (hasExtraBitsPerPoint) {
            polyPoints = input.readUInt16();
        } else {
            polyPoints = input.readByte();
        }

        int d4 = input.readByte();

        Pair decoded = decodePolyline(input, polyPoints, d4, sdc, deltaLon, deltaLat, coordBits, labelInNet ? 1 : 0, false);
        int[] lons = (int[]) decoded.getFirst();
        int[] lats = (int[]) decoded.getSecond();

        String label;
        if (!polygon || !labelInLbl || netReader == null || netHeader == null) {
            label = readLabel(labelOffset, lblReader, lblHeader);
        } else {
            try {
                // The offset is scaled and bounds-checked before seeking; e.g. offset 10 with
                // multiplier 4 reads the definition at roadDefinitionsOffset + 40. Anything at or
                // past roadDefinitionsLength leaves the label null.
                long roadDefOffset = (long) labelOffset * netHeader.roadOffsetMultiplier;
                label = null;
                if (roadDefOffset >= 0 && roadDefOffset < netHeader.roadDefinitionsLength) {
                    netReader.seek(netHeader.roadDefinitionsOffset + roadDefOffset);
                    int def = netReader.readUInt24();
                    // Only the low 22 bits of the definition's first 24-bit word form the label
                    // offset; 0 means no label.
                    long lblRel = (long) (def & 4194303);
                    if (lblRel != 0L) {
                        try {
                            label = ImgReader.readLabel(lblReader, lblHeader, lblRel);
                        } catch (IllegalArgumentException ex) {
                            label = null;
                        }
                    }
                }
            } catch (Exception ex) {
                label = null;
            }
        }

        return new PolyShape(type, 0, lons, lats, label, !polygon, oneByteSubType, labelInNet, labelInLbl);
    }

    /**
     * Stores a new Slot spanning base+start to base+end only when the section exists (base
     * non-null) and the span is non-empty; otherwise the slot keeps its previous value.
     */
    public static void fillRangeIfPresent(Slot[] ranges, int index,
                                          long start, long end, Long base) {
        if (base != null && end > start) {
            Slot range = new Slot(2);
            range.setRange(base + start, base + end);
            ranges[index] = range;
        }
    }

    /**
     * Returns null when contentFlags is 0. Otherwise it returns seven slots, where a section that
     * is absent or has out-of-range bounds stays null.
     */
    public static Slot[] buildSectionRanges(SubFileReader reader, RgnHeader rgnHeader, SubDivisionRecord sdRecord) {
        int features = sdRecord.contentFlags;
        long pointersStart = sdRecord.rgnStart;
        long pointersEnd = sdRecord.rgnEnd;

        if (features == 0) {
            return null;
        }
        Slot[] ranges = new Slot[7];
        // bits 4..7 map to ranges[0..3]
        if (pointersEnd > pointersStart) {
            // Counts flag bits 4..7 (16, 32, 64, 128); e.g. flags 0x50 gives two sections, in
            // slots 0 and 2.
            int bit = 16;
            int sectionCount = 0;
            for (int i = 0; i < 4; i++) {
                boolean hasBit = (features & bit) != 0;
                if (hasBit) {
                    sectionCount++;
                }
                bit = bit << 1;
            }
            if (sectionCount > 0) {
                long dataStart = rgnHeader.dataOffset + pointersStart;
                long dataEnd = rgnHeader.dataOffset + pointersEnd;

                if ((features & 16) != 0) {
                    ranges[0] = new Slot(2);
                }
                if ((features & 32) != 0) {
                    ranges[1] = new Slot(2);
                }
                if ((features & 64) != 0) {
                    ranges[2] = new Slot(2);
                }
                if ((features & 128) != 0) {
                    ranges[3] = new Slot(2);
                }
                reader.seek(dataStart);
                // The data opens with sectionCount-1 two-byte end offsets, and the first section
                // begins right after them; e.g. three sections at dataStart 100 start the first at
                // 104. The running start is kept in flags.
                long flags = dataStart + (long) (2 * (sectionCount - 1));
                int rangeIndex = 0;
                // Each word, relative to dataStart, ends the current present section and starts
                // the next, skipping slots whose bit is clear.
                for (int i = 0; i < sectionCount - 1; i++) {
                    while (rangeIndex < 4 && ranges[rangeIndex] == null) {
                        rangeIndex++;
                    }
                    long end = (long) reader.readUInt16();
                    end += dataStart;
                    boolean valid = flags + 1 <= end && end <= dataEnd && rangeIndex < 7;
                    if (valid) {
                        Slot range = ranges[rangeIndex];
                        if (range != null) {
                            range.setRange(flags, end);
                        }
                    } else {
                        ranges[rangeIndex] = null;
                    }
                    rangeIndex++;
                    flags = end;
                }
                while (rangeIndex < 4 && ranges[rangeIndex] == null) {
                    rangeIndex++;
                }
                if (rangeIndex < 7) {
                    Slot range = ranges[rangeIndex];
                    if (range != null) {
                        range.setRange(flags, dataEnd);
                    }
                }
            }
        }

        // Extended sections
        long extGeomStart = sdRecord.extPolygonsStart;
        long extGeomEnd = sdRecord.extPolygonsEnd;
        SectionRange extPolygons = rgnHeader.extendedPolygons;
        // Extended starts and ends are relative to the header's section offset; when the header
        // has no such section the slot stays null.
        Long extPolygonsOffset = extPolygons != null ? extPolygons.offset : null;
        fillRangeIfPresent(ranges, 4, extGeomStart, extGeomEnd, extPolygonsOffset);

        extGeomStart = sdRecord.extPolylinesStart;
        extGeomEnd = sdRecord.extPolylinesEnd;
        SectionRange extPolylines = rgnHeader.extendedPolylines;
        Long extPolylinesOffset = extPolylines != null ? extPolylines.offset : null;
        fillRangeIfPresent(ranges, 5, extGeomStart, extGeomEnd, extPolylinesOffset);

        extGeomStart = sdRecord.extPoisStart;
        extGeomEnd = sdRecord.extPoisEnd;
        SectionRange extPois = rgnHeader.extendedPois;
        Long extPoisOffset = extPois != null ? extPois.offset : null;
        fillRangeIfPresent(ranges, 6, extGeomStart, extGeomEnd, extPoisOffset);

        return ranges;
    }

    public static Pair decodePolyline(SubFileReader input, int nPoints,
                                       int d4, SubDivisionRecord sub, int startLon,
                                       int startLat, int coordBits, int extraBitsPerPoint,
                                       boolean wayHasExtraBit) {
        int bitsPerPoint = d4 & 15;        // d4 lower nibble: longitude bits
        int latBitsPerPoint = d4 >>> 4;    // d4 upper nibble: latitude bits
        int bitsAlt = extraBitsPerPoint;    // extraBitsPerPoint or wayExtraBits
        int signLon = 0;
        int signLat = 0;
        int xl = sub.centerLon;        // subdivision center lon
        int yl = sub.centerLat;        // subdivision center lat

        // A length outside 0..4096 goes to throwIllegalArgumentObject with a message naming the
        // cap, before the stream object is built.
        if (nPoints < 0 || nPoints > 4096) {
            MultiTypeCallback.throwIllegalArgumentObject(
                    CommonUtils.concatStringIntString("polyline bit-stream length ", nPoints, " exceeds cap 4096"));
            return null;
        }
        androidx.datastore.preferences.protobuf.j_2 bsi = new androidx.datastore.preferences.protobuf.j_2(input, nPoints);
        SubFileReader source = (SubFileReader) bsi.e;
        // Sign flags: 0 means every delta carries its own sign bit
        if (bsi.v(1) != 0) {
            // After a nonzero first value, a second value of 0 sets signLon to +1 and anything
            // else to -1; a fixed sign means xBits gets no sign bit.
            if (bsi.v(1) == 0) {
                signLon = 1;
            } else {
                signLon = -1;
            }
        }
        if (bsi.v(1) != 0) {
            if (bsi.v(1) == 0) {
                signLat = 1;
            } else {
                signLat = -1;
            }
        }
        if (wayHasExtraBit) {
            bitsAlt = bsi.v(1);
        }
        // Nibble values above 9 widen by two bits per step
        int baseBitsPerPoint = bitsPerPoint;
        // E.g. nibble 5 gives 7 bits, 9 gives 11, 10 gives 13 and 15 gives 23.
        if (baseBitsPerPoint <= 9) {
            baseBitsPerPoint += 2;
        } else {
            baseBitsPerPoint = (2 * baseBitsPerPoint) - 7;
        }
        int baseLatBits = latBitsPerPoint;
        if (baseLatBits <= 9) {
            baseLatBits += 2;
        } else {
            baseLatBits = (2 * baseLatBits) - 7;
        }
        // E.g. longitude nibble 3, no fixed sign and bitsAlt 1 give 5 + 1 + 1 = 7 bits per delta.
        int xBits = baseBitsPerPoint + (signLon == 0 ? 1 : 0) + bitsAlt;
        int yBits = baseLatBits + (signLat == 0 ? 1 : 0);

        IntList lons = new IntList(0, (byte) 0);
        IntList lats = new IntList(0, (byte) 0);
        int firstX = xl;
        int firstY = yl;
        lons.add(scaleCoordinate(firstX, startLon, coordBits, 0));
        lats.add(scaleCoordinate(firstY, startLat, coordBits, 0));

        // Longitude is accumulated with bitsAlt extra low bits, so the start is shifted up here
        // and scaleCoordinate shifts bitsAlt places less; e.g. bitsAlt 1 and coordBits 20: 6 << 3
        // = 48 matches 3 << 4.
        int curX = startLon << bitsAlt;
        int curY = startLat;
        while (true) {
            if (((bsi.b * 8) + bsi.c) < (xBits + yBits)) {
                // not enough bits left for another point
            } else {
                int dx = bsi.m(xBits, signLon, bitsAlt);
                int dy = bsi.m(yBits, signLat, 0);
                curX = curX + dx;
                curY = curY + dy;

                // A running value beyond ±4194304 (2^22) in either axis stops the decode through
                // Intrinsics.throwIllegalState.
                boolean xInRange = Math.abs(curX) <= 4194304;
                boolean yInRange = Math.abs(curY) <= 4194304;
                if (xInRange && yInRange) {
                    lons.add(scaleCoordinate(firstX, curX, coordBits, bitsAlt));
                    lats.add(scaleCoordinate(firstY, curY, coordBits, 0));
                    continue;
                } else {
                    // error path: drain reader, throw, return null
                    while (bsi.b > 0) {
                        source.readByte();
                        bsi.b -= 1;
                    }
                    Intrinsics.throwIllegalState("polyline coordinates drifted out of sub-division bounds");
                    return null;
                }
            }
            break;
        }
        // Reads and discards bsi.b bytes from source, counting bsi.b down to zero, before building
        // the arrays; the error path above does the same before throwing.
        while (bsi.b > 0) {
            source.readByte();
            bsi.b -= 1;
        }
        int[] lonArray = new int[lons.size];
        ArraysKt.copyInto(lons.data, lonArray, 0, 0, lons.size);
        int[] latArray = new int[lats.size];
        ArraysKt.copyInto(lats.data, latArray, 0, 0, lats.size);
        return new Pair(lonArray, latArray);
    }

    public static int readSignedShort(SeekableReader input) {
        int v = input.readUInt16();
        // Converts an unsigned 16-bit value to two's complement; e.g. 65535 gives -1 and 32768
        // gives -32768.
        return v > 32767 ? v - 65536 : v;
    }

    public static String readLabel(long offset, SubFileReader lblReader, LblHeader lblHeader) {
        // Offset 0 means no label, and an IllegalArgumentException from the lookup also yields
        // null instead of failing the shape.
        if (offset != 0L) {
            try {
                return ImgReader.readLabel(lblReader, lblHeader, offset);
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
        return null;
    }

    public static int scaleCoordinate(int state, int deltaEx, int coordBits, int bitsAlt) {
        // Aligns deltaEx to 24-bit coordinates before adding it to state: shift left by 24 -
        // coordBits - bitsAlt, or right when that is negative; e.g. coordBits 24 and bitsAlt 1
        // give shift -1, so 10 becomes 5.
        int shift = 24 - coordBits - bitsAlt;
        int scaled;
        if (shift >= 0) {
            scaled = deltaEx << shift;
        } else {
            scaled = deltaEx >> -shift;
        }
        return state + scaled;
    }
}
