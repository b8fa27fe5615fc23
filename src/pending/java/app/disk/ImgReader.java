/*
 * Reads a disk image container and decodes records from the map sub-files inside it. parseImage
 * checks the image header and walks the directory blocks into sub-file entries, and readHeader
 * checks the common header at the start of a sub-file. The other static methods decode style
 * tables, label text, point records and bitmaps. Every method moves the position of the
 * SeekableReader it is given, and several save the position before a nested read and seek back
 * after it, so one reader must not be used by overlapping calls. All bitmaps are written four
 * bytes per pixel in the order red, green, blue, alpha.
 */
package app.disk;




import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;
import app.actions5.ActionDispatcher;
import app.collections2.CollectionUtils2;
import kotlin.collections.EmptyList;
import app.collections2.ListUtils;
import app.dispatch.MultiTypeCallback;
import app.events.ImageDisk;
import app.filter2.GeoDbHelper;
import app.geocache.util.LocusUtils;
import app.geo6.PoiMetadata;
import app.handler.MultiCallback;
import app.locus.delegates.DelegateHolder;
import app.map.style.Bitmap2;
import app.map.style.Color2;
import app.reflect2.MathUtils;
import app.tiles2.CloseableGroup;
import app.wire.WireBuffer;
import badge.util.CommonUtils;
import app.errors.ErrorReporter;
import format.StringFormatter;
import kotlin.jvm.functions.Function2;
import io.seekable.Charset2;
import io.seekable.SeekableReader;
import messages.MessageBuilder;
import ranges.Slot;
import text.StringOpsKt;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Declared abstract and holding only static members, so it acts as a namespace of decoding
 * functions and is not instantiated directly.
 */
public abstract class ImgReader {
    /**
     * Lookup table for 6-bit label codes when no shift is active, with 48 entries so every code
     * from 0 to 47 is a valid index; '~' fills slots that have no character. readLabel handles
     * codes 27 to 31 itself in this mode, so those slots are never read from here.
     */
    public static final char[] BANK1 = {' ', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '~', '~', '~', '~', '~', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '~', '~', '~', '~', '~', '~'};
    /**
     * Lookup table used by readLabel when the current shift has ordinal 1, which applies to
     * exactly one code; it has 48 entries like the other two tables.
     */
    public static final char[] BANK2 = {'@', '!', '\"', '#', '$', '%', '&', '\'', '(', ')', '*', '+', ',', '-', '.', '/', '~', '~', '~', '~', '~', '~', '~', '~', '~', '~', ':', ';', '<', '=', '>', '?', '~', '~', '~', '~', '~', '~', '~', '~', '~', '~', '~', '[', '\\', ']', '^', '_'};
    /**
     * Lookup table used by readLabel when the current shift has ordinal 2, which applies to
     * exactly one code. In this table codes 27 and 28 are plain lookups and do not shift again.
     */
    public static final char[] BANK3 = {'`', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '~', '~', '~', '~', '~', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '~', '~', '~', '~', '~', '~'};

    /**
     * Walks a table of fixed-size items and reports each item's 16-bit type and absolute data
     * offset to the callback. The offset width is the item size minus the two type bytes, clamped
     * to 1..3: item size 5 gives a 24-bit offset, 4 gives 16 bits, and 3 or less gives one byte.
     */
    public static void readIndexedEntries(SeekableReader reader, TypIndexDescriptor descriptor, SectionRange range, Function2 callback) {
        // Each entry is a 16-bit type followed by a 1-3 byte offset into the data section
        int width = RangesKt.coerceIn(descriptor.itemSize - 2, 1, 3);
        SectionRange table = descriptor.range;
        long length = table.length;
        long itemSize = descriptor.itemSize;
        // Integer division drops a trailing partial item, so a table of 50 bytes with 5-byte items
        // yields 10 entries and one of 52 bytes still yields 10.
        long count = length / itemSize;
        // The count is capped at 65536 so the narrowing cast to int cannot overflow and a corrupt
        // length cannot drive a huge loop.
        int entries = (int) (count > 65536L ? 65536L : count);
        for (int i = 0; i < entries; i++) {
            // Each item is located by an absolute seek, so whatever the callback does to the
            // reader's position does not affect where the next item is read.
            reader.seek(i * itemSize + table.offset);
            int type = reader.readUInt16();
            int relative;
            if (width != 1) {
                if (width != 2) {
                    if (width != 3) {
                        ActionDispatcher.throwStateError(width, "unsupported variable-size width: ");
                        return;
                    }
                    relative = reader.readUInt24();
                } else {
                    relative = reader.readUInt16();
                }
            } else {
                relative = reader.readByte();
            }
            long offset = relative;
            // The callback receives the boxed type and the item's offset added to the start of the
            // data section, for example section offset 1000 plus relative 24 gives 1024.
            callback.invoke(type, range.offset + offset);
        }
    }

    /**
     * Validates the image header in a fixed order (first byte, signature, block-size exponent, end
     * marker), then finds the first block whose first byte is 1 and reads the directory blocks
     * that follow it up to the 32-bit end offset stored in that block. Any failed check throws
     * with a message that names the offending value, except the end-marker check, which goes
     * through ErrorReporter.report.
     */
    public static ImageDisk parseImage(SeekableReader seekableReader) {
        // getClass() here only forces a NullPointerException when the reader is null.
        seekableReader.getClass();
        seekableReader.seek(0L);
        int firstByte = seekableReader.readByte();
        // A non-zero first byte is rejected, and the message shows the byte in hexadecimal.
        if (firstByte != 0) {
            LocusUtils.checkRadix(16);
            String hex = Integer.toString(firstByte, 16);
            hex.getClass();
            MultiTypeCallback.throwIllegalArgumentObject(MessageBuilder.build("First byte of IMG is 0x", hex, " \u2014 expected 0x00. Encrypted/locked IMGs are out of scope (see PLAN.md)."));
            return null;
        }
        seekableReader.seek(16L);
        byte[] signatureBytes = new byte[6];
        seekableReader.readFully(signatureBytes);
        String signature = StringOpsKt.decodeAscii(signatureBytes);
        // The six bytes at 0x10 must decode to exactly "DSKIMG"; no padding is trimmed here.
        if (!signature.equals("DSKIMG")) {
            MultiTypeCallback.throwIllegalArgumentObject(MessageBuilder.build("Bad IMG signature at 0x10: '", signature, "' (expected 'DSKIMG')"));
            return null;
        }
        seekableReader.seek(73L);
        byte[] descriptionBytes = new byte[20];
        seekableReader.readFully(descriptionBytes);
        StringUtils.trimPadding(StringOpsKt.decodeAscii(descriptionBytes), ' ', '\0');
        seekableReader.seek(97L);
        int exponent1 = seekableReader.readByte();
        int exponent2 = seekableReader.readByte();
        // The block size is 2 raised to the sum of two exponent bytes; for example 9 and 3 give 12
        // and a block size of 4096.
        int exponent = exponent1 + exponent2;
        // Keeping the exponent within 0..30 keeps 1 << exponent a positive int, because a shift by
        // 31 would give a negative value.
        if (exponent < 0 || exponent >= 31) {
            MultiTypeCallback.throwIllegalArgumentInt(exponent, CommonUtils.buildStringBuilderFive(exponent1, exponent2, "Bad block-size exponent: ", " + ", " = "));
            return null;
        }
        int blockSize = 1 << exponent;
        seekableReader.seek(510L);
        int marker = seekableReader.readUInt16();
        // The 16-bit value at 510 must equal the fixed marker constant; a mismatch is reported and
        // null is returned instead of throwing.
        if (marker != 43605) {
            LocusUtils.checkRadix(16);
            String found = Integer.toString(marker, 16);
            found.getClass();
            LocusUtils.checkRadix(16);
            String expected = Integer.toString(43605, 16);
            expected.getClass();
            ErrorReporter.report("Bad partition-table end marker at 0x1FE: 0x" + found + " (expected 0x" + expected + ")");
            return null;
        }
        // Scan 512-byte blocks for the first FAT entry
        long scan = 512L;
        long scanEnd;
        while (true) {
            // scanEnd is the end of the 512-byte block under test. The loop stops at the first
            // block whose first byte is 1, or when the next block would run past the end of the
            // reader. For example, if the byte at 1024 is 1, scan is 1024 and scanEnd is 1536.
            scanEnd = scan + 512L;
            if (scanEnd > seekableReader.getSize()) {
                break;
            }
            seekableReader.seek(scan);
            if (seekableReader.readByte() == 1) {
                break;
            }
            scan = scanEnd;
        }
        // The loop also exits when the candidate block does not fit, and that case is told apart
        // from a hit by checking the same bound again.
        if (scanEnd > seekableReader.getSize()) {
            LocusUtils.checkRadix(16);
            String hex = Long.toString(scan, 16);
            hex.getClass();
            MultiTypeCallback.throwIllegalArgumentObject(MessageBuilder.build("Reached EOF scanning for FAT start (last scan=0x", hex, ")"));
            return null;
        }
        seekableReader.seek(scan + 12L);
        // The 32-bit value at offset 12 of the found block is masked to an unsigned long, so a set
        // top bit does not turn it negative before the bound checks.
        long fatEnd = seekableReader.readInt32() & 0xffffffffL;
        // The directory end must lie past the found block and within the reader size, otherwise
        // the directory loop would read nothing or read past EOF.
        if (fatEnd <= scanEnd) {
            LocusUtils.checkRadix(16);
            String endHex = Long.toString(fatEnd, 16);
            endHex.getClass();
            LocusUtils.checkRadix(16);
            String headerEndHex = Long.toString(scanEnd, 16);
            headerEndHex.getClass();
            MultiTypeCallback.throwIllegalArgumentFormatted("Invalid FAT end offset: 0x", endHex, " <= header-block end 0x", headerEndHex);
            return null;
        }
        if (fatEnd > seekableReader.getSize()) {
            LocusUtils.checkRadix(16);
            String hex = Long.toString(fatEnd, 16);
            hex.getClass();
            String message = "FAT end offset 0x" + hex + " past EOF (size=" + seekableReader.getSize() + ")";
            throw new IllegalArgumentException(message.toString());
        }
        ArrayList arrayList = new ArrayList();
        // Directory entries start at the block after the one found by the scan and advance 512
        // bytes at a time. Only blocks that end at or before fatEnd are read; with scanEnd 1536
        // and fatEnd 3072, blocks at 1536, 2048 and 2560 are read.
        long entryOffset = scanEnd;
        while (true) {
            long next = entryOffset + 512L;
            if (next > fatEnd) {
                // The image is returned once the next block would cross fatEnd, so a directory
                // with no usable blocks gives an empty entry list.
                ImageDisk imageDisk = new ImageDisk(blockSize, arrayList);
                return imageDisk;
            }
            seekableReader.seek(entryOffset);
            SubFileEntry subFileEntry = null;
            // The block layout read here is a flag byte, an 8-byte name, a 3-byte type, a 4-byte
            // size and a 16-bit field at block offset 16, with a 16-bit part value at block offset
            // 32. A block becomes an entry only when its flag byte is 1 and the 16-bit field at
            // offset 16 is zero; any other block is skipped.
            if (seekableReader.readByte() == 1) {
                byte[] nameBytes = new byte[8];
                seekableReader.readFully(nameBytes);
                String name = StringUtils.trimPadding(StringOpsKt.decodeAscii(nameBytes), ' ', '\0');
                byte[] typeBytes = new byte[3];
                seekableReader.readFully(typeBytes);
                // The type is upper-cased with Locale.ROOT so the result does not depend on the
                // default locale.
                String upperCase = StringUtils.trimPadding(StringOpsKt.decodeAscii(typeBytes), ' ', '\0').toUpperCase(Locale.ROOT);
                upperCase.getClass();
                int size = seekableReader.readInt32();
                if (seekableReader.readUInt16() == 0) {
                    seekableReader.seek(32L + entryOffset);
                    int part = seekableReader.readUInt16();
                    // The block's own offset is kept in the entry alongside the parsed fields.
                    subFileEntry = new SubFileEntry(name, upperCase, size, part, entryOffset);
                }
            }
            if (subFileEntry != null) {
                arrayList.add(subFileEntry);
            }
            entryOffset = next;
        }
    }

    /**
     * Builds the polygon, line and point style maps from their index and data sections, then
     * rewrites polygon records with draw levels from the draw-order table. Each kind stays an
     * empty map unless both its index descriptor and its data range are present. The three
     * collectors differ only in the last argument, 0, 1 or 2, and fill their HashMap as
     * readIndexedEntries reports each entry.
     */
    public static GeoDbHelper loadLayers(SeekableReader seekableReader, TypHeader header) {
        seekableReader.getClass();
        Map polygons = MapsKt.emptyMap();
        TypIndexDescriptor polygonIndex = header.polygonIndex;
        if (polygonIndex != null) {
            SectionRange polygonData = header.polygonData;
            if (polygonData != null) {
                HashMap hashMap = new HashMap();
                readIndexedEntries(seekableReader, polygonIndex, polygonData, new TypRecordCollector(seekableReader, hashMap, 0));
                polygons = hashMap;
            }
        }
        Map lines = MapsKt.emptyMap();
        TypIndexDescriptor lineIndex = header.lineIndex;
        if (lineIndex != null) {
            SectionRange lineData = header.lineData;
            if (lineData != null) {
                HashMap hashMap2 = new HashMap();
                readIndexedEntries(seekableReader, lineIndex, lineData, new TypRecordCollector(seekableReader, hashMap2, 1));
                lines = hashMap2;
            }
        }
        Map points = MapsKt.emptyMap();
        TypIndexDescriptor pointIndex = header.pointIndex;
        if (pointIndex != null) {
            SectionRange pointData = header.pointData;
            if (pointData != null) {
                HashMap hashMap3 = new HashMap();
                points = hashMap3;
                readIndexedEntries(seekableReader, pointIndex, pointData, new TypRecordCollector(seekableReader, hashMap3, 2));
            }
        }
        TypIndexDescriptor drawOrderIndex = header.drawOrder;
        List drawOrder = EmptyList.INSTANCE;
        if (drawOrderIndex != null) {
            SectionRange table = drawOrderIndex.range;
            int itemSize = drawOrderIndex.itemSize;
            // Draw-order items need at least 5 bytes, one type byte and a 32-bit subtype mask. A
            // smaller item size leaves the draw order empty, and polygons then keep their levels
            // unchanged.
            if (itemSize >= 5) {
                long length = table.length;
                long size = itemSize;
                long count = length / size;
                // The same cap and integer division as in readIndexedEntries apply, so at most
                // 65536 draw-order entries are read.
                int entries = (int) (count > 65536L ? 65536L : count);
                ArrayList list = new ArrayList(entries);
                for (int i = 0; i < entries; i++) {
                    seekableReader.seek(i * size + table.offset);
                    int type = seekableReader.readByte();
                    long subtypes = seekableReader.readUInt32();
                    // Each entry keeps the type byte, the subtype mask and its position i in the
                    // table.
                    list.add(new DrawOrderEntry(subtypes, type, i));
                }
                drawOrder = list;
            }
        }
        // Assign each polygon the draw level of the first matching draw-order entry
        if (!drawOrder.isEmpty()) {
            Map linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(polygons.size()));
            for (Map.Entry entry : (Set<Map.Entry>) polygons.entrySet()) {
                Object key = entry.getKey();
                // A polygon key packs the type above the low 5 bits and the subtype in those 5
                // bits; key 419 gives type 13 (419 >>> 5) and subtype 3 (419 & 31).
                int intValue = ((Number) entry.getKey()).intValue();
                LabelRecord record = (LabelRecord) entry.getValue();
                int type = intValue >>> 5;
                int subtype = intValue & 0x1f;
                Iterator it = drawOrder.iterator();
                Integer level;
                while (true) {
                    if (!it.hasNext()) {
                        level = null;
                        break;
                    }
                    DrawOrderEntry order = (DrawOrderEntry) it.next();
                    int orderType = order.type;
                    long subtypes = order.subTypeMask;
                    // An entry whose type and mask are both zero never matches. Otherwise its type
                    // must equal the low 8 bits of the polygon type, and a zero mask matches every
                    // subtype while a non-zero mask must have the subtype's bit set; mask 8
                    // matches subtype 3 only. The first matching entry in table order wins.
                    if ((orderType != 0 || subtypes != 0L) && orderType == (type & 0xff) && (subtypes == 0L || (subtypes & 1L << subtype) != 0L)) {
                        level = order.priority;
                        break;
                    }
                }
                // A polygon with no matching entry is put back unchanged. A matched one is copied
                // with every field kept except the draw level, because the record is rebuilt
                // rather than changed in place.
                if (level != null) {
                    int drawLevel = level;
                    int color = record.color;
                    Color2 secondaryColor = record.secondaryColor;
                    Bitmap2 bitmap = record.bitmap;
                    DelegateHolder labelStyle = record.labelStyle;
                    record = new LabelRecord(color, secondaryColor, drawLevel, bitmap, labelStyle);
                }
                // The LinkedHashMap keeps the iteration order of the source map, and the original
                // boxed key is reused.
                linkedHashMap.put(key, record);
            }
            polygons = linkedHashMap;
        }
        return new GeoDbHelper(12, polygons, lines, points, false);
    }

    /**
     * Decodes a line style header. The first byte holds color flags in bits 0 to 2 and a row count
     * in bits 3 to 7. The second byte flags a label block in bit 0 and a font style in bit 2. One
     * or two day colors are read, then night colors when bit 0 is set; the night colors are only
     * read to move past them.
     */
    public static LabelStyle2 readFrameHeader(SeekableReader seekableReader) {
        int flags = seekableReader.readByte();
        int rows = flags >>> 3;
        int extraFlags = seekableReader.readByte();
        boolean hasLabels = (extraFlags & 1) != 0;
        boolean hasFontStyle = (extraFlags & 4) != 0;
        boolean hasNightColors = (flags & 1) != 0;
        boolean singleDayColor = (flags & 2) != 0;
        boolean singleNightColor = (flags & 4) != 0;
        List colors = readColors(seekableReader, singleDayColor ? 1 : 2);
        if (hasNightColors) {
            readColors(seekableReader, singleNightColor ? 1 : 2);
        }
        Bitmap2 bitmap2 = null;
        if (rows > 0) {
            // The pattern is 4 bytes per row and 32 pixels wide, with pixels taken from the least
            // significant bit first. Pixel x = 10 uses byte rowStart + 1, bit 2.
            byte[] pattern = new byte[rows * 4];
            seekableReader.readFully(pattern);
            Color2 color2 = (Color2) CollectionsKt.firstOrNull(colors);
            // With no color read, the foreground falls back to ARGB -16777216, which has alpha 255
            // and all color channels 0. The background is the second day color only when two day
            // colors were read; otherwise it is 0, fully transparent.
            int foreground = color2 != null ? color2.argb : -16777216;
            int background = (colors.size() >= 2 && !singleDayColor) ? ((Color2) colors.get(1)).argb : 0;
            byte[] pixels = new byte[rows * 128];
            int out = 0;
            for (int row = 0; row < rows; row++) {
                int rowStart = row * 4;
                for (int x = 0; x < 32; x++) {
                    int argb;
                    if (((pattern[rowStart + (x >>> 3)] >>> (x & 7)) & 1) != 0) {
                        argb = foreground;
                    } else {
                        argb = background;
                    }
                    pixels[out + 0] = (byte) ((argb >>> 16) & 255);
                    pixels[out + 1] = (byte) ((argb >>> 8) & 255);
                    pixels[out + 2] = (byte) (argb & 255);
                    pixels[out + 3] = (byte) ((argb >>> 24) & 255);
                    out += 4;
                }
            }
            bitmap2 = new Bitmap2(32, rows, pixels);
        }
        int outerWidth;
        // Without a pattern the widths come from the stream: one byte for the line width, then one
        // for the outer width unless flag bits 1 and 2 are both set, in which case the outer width
        // equals the line width. With a pattern both widths equal the row count.
        if (rows == 0) {
            rows = seekableReader.readByte();
            if ((flags & 6) != 6) {
                outerWidth = seekableReader.readByte();
            } else {
                outerWidth = rows;
            }
        } else {
            outerWidth = rows;
        }
        if (hasLabels) {
            skipBlock(seekableReader);
        }
        DelegateHolder fontStyle = hasFontStyle ? readTransparency(seekableReader) : null;
        Color2 color22 = (Color2) CollectionsKt.firstOrNull(colors);
        int color = color22 != null ? color22.argb : -16777216;
        Color2 secondary = (colors.size() >= 2 && !singleDayColor) ? (Color2) colors.get(1) : null;
        // The line width is raised to at least 1 and the outer width to at least the line width;
        // rows 3 with outer 2 give widths 3 and 3.
        float lineWidth = rows;
        float totalWidth = outerWidth;
        return new LabelStyle2(color, secondary, lineWidth < 1.0F ? 1.0F : lineWidth, totalWidth < lineWidth ? lineWidth : totalWidth, bitmap2, fontStyle);
    }

    /**
     * Decodes a point or polygon style header whose single flag byte holds, from bit 0 up: night
     * colors present, single day color, single night color, bitmap present, label block present,
     * font style present. Night colors are skipped without being read when there is no bitmap and
     * the low three bits are all set, so the stream position depends on this rule.
     */
    public static LabelRecord readSpriteHeader(SeekableReader seekableReader) {
        int flags = seekableReader.readByte();
        boolean hasNightColors = (flags & 1) != 0;
        boolean singleDayColor = (flags & 2) != 0;
        boolean singleNightColor = (flags & 4) != 0;
        boolean hasBitmap = (flags & 8) != 0;
        boolean hasLabels = (flags & 16) != 0;
        boolean hasFontStyle = (flags & 32) != 0;
        boolean skipNightColors = !hasBitmap && (flags & 7) == 7;
        List colors = readColors(seekableReader, singleDayColor ? 1 : 2);
        if (hasNightColors && !skipNightColors) {
            readColors(seekableReader, singleNightColor ? 1 : 2);
        }
        byte[] pattern = null;
        if (hasBitmap) {
            // A bitmap is always 128 bytes: 32 rows of 4 bytes.
            pattern = new byte[128];
            seekableReader.readFully(pattern);
        }
        if (hasLabels) {
            skipBlock(seekableReader);
        }
        DelegateHolder fontStyle = hasFontStyle ? readTransparency(seekableReader) : null;
        Color2 color2 = (Color2) CollectionsKt.firstOrNull(colors);
        int foreground = color2 != null ? color2.argb : 0;
        Color2 secondary = (colors.size() >= 2 && !singleDayColor) ? (Color2) colors.get(1) : null;
        Bitmap2 bitmap2 = null;
        if (pattern != null) {
            int background = secondary != null ? secondary.argb : 0;
            // 4096 bytes holds 32 by 32 pixels at 4 bytes each. Unlike readFrameHeader, bits are
            // taken from the most significant bit down, so bit 7 of the first byte is the leftmost
            // pixel.
            byte[] pixels = new byte[4096];
            int rowStart = 0;
            int out = 0;
            for (int row = 0; row < 32; row++) {
                for (int column = 0; column < 4; column++) {
                    int bits = pattern[rowStart + column] & 255;
                    for (int bit = 7; -1 < bit; bit--) {
                        int argb = ((bits >>> bit) & 1) != 0 ? foreground : background;
                        pixels[out + 0] = (byte) ((argb >>> 16) & 255);
                        pixels[out + 1] = (byte) ((argb >>> 8) & 255);
                        pixels[out + 2] = (byte) (argb & 255);
                        pixels[out + 3] = (byte) ((argb >>> 24) & 255);
                        out += 4;
                    }
                }
                rowStart += 4;
            }
            bitmap2 = new Bitmap2(32, 32, pixels);
        }
        // With a bitmap, the record color is 0 when a single day color was flagged and the second
        // day color when one exists; otherwise it is the first color, or 0 when no color was read.
        int color = (pattern != null && singleDayColor) ? 0 : (pattern != null && secondary != null) ? secondary.argb : foreground;
        // The second color is kept only when there is no bitmap. The third argument is the
        // draw-level slot: loadLayers replaces it for polygons matched by the draw order, so
        // records that are not matched keep Integer.MAX_VALUE.
        return new LabelRecord(color, pattern == null ? secondary : null, Integer.MAX_VALUE, bitmap2, fontStyle);
    }

    /**
     * Reads one flag byte whose low 3 bits are a style value, with bit 3 marking a 3-byte day
     * color and bit 4 a 3-byte night color. The night color is consumed and dropped. The style
     * value only decides whether null is returned, and the result carries just the day color.
     */
    public static DelegateHolder readTransparency(SeekableReader seekableReader) {
        int flags = seekableReader.readByte();
        int style = flags & 7;
        boolean hasColor = (flags & 8) != 0;
        boolean hasNightColor = (flags & 16) != 0;
        Color2 color2 = hasColor ? new Color2(readColor24(seekableReader)) : null;
        if (hasNightColor) {
            seekableReader.readFully(new byte[3]);
        }
        if (style == 0 && color2 == null) {
            return null;
        }
        return new DelegateHolder(color2, 9);
    }

    public static TypIndexDescriptor readExtent(SeekableReader seekableReader, int i, long j) {
        // The 10-byte descriptor (4-byte offset, 2-byte item size, 4-byte length) is read only
        // when the header length i reaches past it; a zero length or item size also gives null, so
        // callers treat the section as absent.
        if (i >= j + 10) {
            seekableReader.seek(j);
            long offset = seekableReader.readUInt32();
            int itemSize = seekableReader.readUInt16();
            long length = seekableReader.readUInt32();
            if (length != 0 && itemSize > 0) {
                return new TypIndexDescriptor(new SectionRange(offset, length), itemSize);
            }
        }
        return null;
    }

    /**
     * Resolves a label at offset j, counted in units of the header's multiplier; multiplier 4 and
     * j 10 read 40 bytes into the label section. An offset outside the section throws
     * IllegalArgumentException, which callers in this class catch and turn into null. The coding
     * ordinal picks the format: 0 is 6-bit packing, 1 and 2 are zero-terminated bytes, 3 returns
     * "???", and any other value is reported and gives null.
     */
    public static String readLabel(SeekableReader seekableReader, LblHeader lblHeader, long j) {
        seekableReader.getClass();
        lblHeader.getClass();
        long labelsLength = lblHeader.labelsLength;
        int multiplier = lblHeader.dataOffsetMultiplier;
        if (j >= 0 && multiplier * j < labelsLength) {
            long position = (multiplier * j) + lblHeader.labelsOffset;
            int ordinal = lblHeader.coding.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1 || ordinal == 2) {
                    // 8-bit labels: zero-terminated, leading control bytes 1..6 are skipped
                    seekableReader.seek(position);
                    ArrayList arrayList = new ArrayList();
                    // first stays 1 until the first byte is kept, so control bytes 1..6 are
                    // dropped only while they lead the label and are kept once text has started.
                    int first = 1;
                    while (true) {
                        int readByte = seekableReader.readByte();
                        if (readByte == 0) {
                            // One Charset2 per codepage is created on first use and reused from
                            // the shared static cache on later calls.
                            int codepage = lblHeader.codepage;
                            HashMap cache = Charset2.CACHE;
                            Integer key = codepage;
                            Object cached = cache.get(key);
                            if (cached == null) {
                                cached = new Charset2(codepage);
                                cache.put(key, cached);
                            }
                            Charset2 charset2 = (Charset2) cached;
                            byte[] byteArray = CollectionsKt.toByteArray(arrayList);
                            int length = byteArray.length;
                            int charsetCodepage = charset2.codepage;
                            // Codepage 1252 maps bytes 128..159 through the Charset2 high table
                            // and drops those whose table value is 0. Codepage 65001 decodes as
                            // UTF-8. Every other codepage turns each byte into the char with the
                            // same value 0..255.
                            if (charsetCodepage != 1252) {
                                if (charsetCodepage != 65001) {
                                    StringBuilder builder = new StringBuilder(length);
                                    for (int i = 0; i < length; i++) {
                                        int code = byteArray[i] & 255;
                                        if (code >= 0 && code <= 65535) {
                                            builder.append((char) code);
                                        } else {
                                            Intrinsics.throwIllegalArgument(StringFormatter.formatWithPrefix(code, "Invalid Char code: "));
                                            return null;
                                        }
                                    }
                                    return builder.toString();
                                }
                                return StringOpsKt.decodeUtf8(length, byteArray);
                            }
                            StringBuilder builder = new StringBuilder(length);
                            for (int i = 0; i < length; i++) {
                                int code = byteArray[i] & 255;
                                boolean z = code >= 128 && code < 160;
                                if (z) {
                                    int mapped = Charset2.HIGH_TABLE[code - 128];
                                    if (mapped != 0) {
                                        builder.append((char) mapped);
                                    }
                                } else if (code >= 0 && code <= 65535) {
                                    builder.append((char) code);
                                } else {
                                    Intrinsics.throwIllegalArgument(StringFormatter.formatWithPrefix(code, "Invalid Char code: "));
                                    return null;
                                }
                            }
                            return builder.toString();
                        } else if (first == 0 || readByte < 1 || readByte >= 7) {
                            arrayList.add(Byte.valueOf((byte) readByte));
                            first = 0;
                        }
                    }
                } else if (ordinal == 3) {
                    return "???";
                } else {
                    ErrorReporter.report();
                    return null;
                }
            }
            // 6-bit labels: three bytes carry four codes; codes 27 and 28 shift into the other tables
            seekableReader.seek(position);
            StringBuilder builder = new StringBuilder();
            LabelShift shift;
            LabelShift normal = shift = LabelShift.NORMAL;
            while (true) {
                // Each 3-byte group yields four 6-bit codes, most significant bits first. Codes 1,
                // 2, 3, 4 are stored as bytes 4, 32, 196 and decode to "ABCD" with no shift
                // active.
                int[] codes = new int[4];
                int byte0 = seekableReader.readByte();
                int byte1 = seekableReader.readByte();
                int byte2 = seekableReader.readByte();
                codes[0] = byte0 >>> 2;
                codes[1] = ((byte0 & 3) << 4) | (byte1 >>> 4);
                codes[2] = ((byte1 & 15) << 2) | (byte2 >>> 6);
                codes[3] = byte2 & 63;
                for (int i = 0; i < 4; i++) {
                    int code = codes[i];
                    // Any code above 47 ends the label, which keeps every table index within the
                    // 48 entries; reading continues group by group until one appears.
                    if (code > 47) {
                        return builder.toString();
                    }
                    int mode = shift.ordinal();
                    if (mode != 0) {
                        if (mode != 1) {
                            if (mode != 2) {
                                ErrorReporter.report();
                                return null;
                            }
                            builder.append(BANK3[code]);
                        } else {
                            builder.append(BANK2[code]);
                        }
                    } else {
                        switch (code) {
                            case 27:
                                shift = LabelShift.SPECIAL;
                                // continue skips the reset below, so a shift code affects only the
                                // next code. After any character is appended the shift returns to
                                // normal.
                                continue;
                            case 28:
                                shift = LabelShift.SYMBOL;
                                continue;
                            case 29:
                                builder.append('|');
                                break;
                            case 30:
                            case 31:
                                builder.append(' ');
                                break;
                            default:
                                builder.append(BANK1[code]);
                                break;
                        }
                    }
                    shift = normal;
                }
            }
        } else {
            LocusUtils.checkRadix(16);
            String num = Long.toString(j, 16);
            num.getClass();
            throw new IllegalArgumentException("Invalid label offset: 0x" + num + " (labelsLength=" + labelsLength + ", multiplier=" + multiplier + ")");
        }
    }

    /**
     * Decodes a point record located at the record section offset plus the multiplier times
     * offset. It returns null when that section is empty or the record falls outside it. The first
     * 24 bits hold a label offset in their low 22 bits and, in bit 23, a flag for a local field
     * mask. Label failures become null fields, and each nested lookup restores the reader position
     * so the record's own fields keep being read in order.
     */
    public static PoiMetadata readEntryRecord(SubFileReader reader, LblHeader header, long offset, MultiCallback callbacks) {
        LblTableSection zipTable = header.zip;
        int zipRecordSize = zipTable.recordSize;
        long zipLength = zipTable.length;
        LblTableSection cityTable = header.city;
        int cityRecordSize = cityTable.recordSize;
        long cityLength = cityTable.length;
        long poiLength = header.poiLength;
        String zip = null;
        if (poiLength <= 0) {
            return null;
        }
        long recordOffset = header.poiMultiplier * offset;
        if (recordOffset < 0 || recordOffset >= poiLength) {
            return null;
        }
        reader.seek(header.poiOffset + recordOffset);
        int labelInfo = reader.readUInt24();
        long labelOffset = labelInfo & 0x3fffff;
        long position = reader.position;
        String word = null;
        try {
            word = readLabel(reader, header, labelOffset);
        } catch (IllegalArgumentException unused) {
        }
        reader.seek(position);
        int mask = header.poiGlobalMask;
        // A local mask byte clears fields of the global mask, one bit per present field
        if ((labelInfo & 0x800000) != 0) {
            // For example, global mask 0b1011 with local byte 0b101: bit 0 is kept by local bit 0,
            // bit 1 is cleared because local bit 1 is 0, and bit 3 is kept by local bit 2, which
            // gives 0b1001.
            int localMask = reader.readByte();
            int fields = mask;
            int bit = 1;
            int localBit = 1;
            for (int i = 0; i < 8; i++) {
                if ((mask & bit) != 0) {
                    if ((localMask & localBit) == 0) {
                        fields ^= bit;
                    }
                    localBit <<= 1;
                }
                bit <<= 1;
            }
            mask = fields;
        }
        // The fields follow in mask-bit order: bit 0 a compressed label, bit 1 a 24-bit street
        // label reference, bit 2 a city index, bit 3 a zip index and bit 4 a second compressed
        // label.
        String readCompressedLabel = (mask & 1) != 0 ? readCompressedLabel(reader, header) : null;
        String str;
        if ((mask & 2) != 0) {
            int streetInfo = reader.readUInt24();
            // A street reference with bit 23 set yields no street, and its label is not looked up.
            if ((streetInfo & 0x800000) != 0) {
                str = null;
            } else {
                long position2 = reader.position;
                long streetOffset = streetInfo & 0x3fffff;
                str = null;
                try {
                    str = readLabel(reader, header, streetOffset);
                } catch (IllegalArgumentException unused2) {
                }
                reader.seek(position2);
            }
        } else {
            str = null;
        }
        int cityIndex;
        if ((mask & 4) != 0) {
            // The index is two bytes when the city table has more than 255 records and one byte
            // otherwise; length 1500 with 5-byte records gives 300 records and a 16-bit index.
            cityIndex = (cityRecordSize <= 0 ? 0 : (int) (cityLength / cityRecordSize)) > 255 ? reader.readUInt16() : reader.readByte();
        } else {
            cityIndex = 0;
        }
        int zipIndex;
        if ((mask & 8) != 0) {
            zipIndex = (zipRecordSize <= 0 ? 0 : (int) (zipLength / zipRecordSize)) > 255 ? reader.readUInt16() : reader.readByte();
        } else {
            zipIndex = 0;
        }
        String readCompressedLabel2 = (mask & 16) != 0 ? readCompressedLabel(reader, header) : null;
        long cityEntryOffset;
        String city;
        // Indexes are 1-based and a city is resolved only from 5-byte records; index 3 reads the
        // record at byte 10 of the city table.
        if (cityIndex > 0 && cityRecordSize != 0 && cityLength != 0L && cityRecordSize == 5
                && (cityEntryOffset = (long) (cityIndex - 1) * cityRecordSize) < cityLength) {
            long position3 = reader.position;
            reader.seek(cityTable.offset + cityEntryOffset);
            int cityInfo = reader.readUInt24();
            // The 16-bit value after the 24-bit city field chooses the path: top bit set means the
            // low 8 bits are a point number and the higher bits a subdivision index, and clear
            // means the low 22 bits are a direct label offset.
            if ((reader.readUInt16() & 0x8000) != 0) {
                // The city name is taken from an indexed point of the region data
                int pointIndex = cityInfo & 0xff;
                // The payload must be a CloseableGroup whose region and label entries hold their
                // sub-file readers and parsed headers.
                CloseableGroup group = (CloseableGroup) callbacks.payload;
                ChunkId chunkId = (ChunkId) ((SubDivisionTree) group.source.tree).byIndex.get(cityInfo >>> 8);
                if (chunkId != null) {
                    SubFileReader rgnReader = (SubFileReader) group.rgn.value;
                    RgnHeader rgnHeader = (RgnHeader) group.rgn.extra;
                    SubFileReader lblReader = (SubFileReader) group.lbl.value;
                    LblHeader lblHeader = (LblHeader) group.lbl.extra;
                    if (pointIndex > 0) {
                        long position4 = rgnReader.position;
                        Slot[] sections = WayDecoder.buildSectionRanges(rgnReader, rgnHeader, chunkId);
                        Slot points;
                        // Slot index 1 of the subdivision's section ranges gives the byte span of
                        // its points; without it the city stays null.
                        if (sections != null && (points = sections[1]) != null) {
                            rgnReader.seek(points.start);
                            int count = 0;
                            found:
                            {
                                notFound:
                                {
                                    try {
                                        boolean isPoi;
                                        int labelRef;
                                        // Each point is a byte, a 24-bit info field, two signed
                                        // 16-bit values and an extra byte when bit 23 is set.
                                        // Points are counted from 1. If the point at the wanted
                                        // position has a zero label reference, count passes
                                        // pointIndex and never equals it again, so the loop runs
                                        // to the end of the span and the city stays null.
                                        do {
                                            if (rgnReader.position >= points.end) {
                                                break notFound;
                                            }
                                            rgnReader.readByte();
                                            int pointInfo = rgnReader.readUInt24();
                                            boolean hasSubtype = (pointInfo & 0x800000) != 0;
                                            isPoi = (pointInfo & 0x400000) != 0;
                                            labelRef = pointInfo & 0x3fffff;
                                            WayDecoder.readSignedShort(rgnReader);
                                            WayDecoder.readSignedShort(rgnReader);
                                            if (hasSubtype) {
                                                rgnReader.readByte();
                                            }
                                            count++;
                                        } while (count != pointIndex || labelRef == 0);
                                        long lblPoiLength;
                                        // For a plain point, or when the label file has no
                                        // point-record section, the reference is a direct label
                                        // offset. A failure in that read is not caught here and
                                        // propagates after the region reader is restored.
                                        if (!isPoi || (lblPoiLength = lblHeader.poiLength) <= 0L) {
                                            city = readLabel(lblReader, lblHeader, labelRef);
                                            break found;
                                        }
                                        long ref = labelRef;
                                        if (lblPoiLength > 0L) {
                                            // Otherwise the reference selects a point record in
                                            // the label file, whose first 24 bits, masked to 22,
                                            // give the name's label offset.
                                            long refOffset = ref * lblHeader.poiMultiplier;
                                            if (refOffset >= 0L && refOffset < lblPoiLength) {
                                                lblReader.seek(lblHeader.poiOffset + refOffset);
                                                long nameOffset = lblReader.readUInt24() & 0x3fffff;
                                                try {
                                                    city = readLabel(lblReader, lblHeader, nameOffset);
                                                    break found;
                                                } catch (IllegalArgumentException unused3) {
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        // The region reader's position is restored before any
                                        // exception propagates, and again on every normal exit
                                        // below.
                                        rgnReader.seek(position4);
                                        throw e;
                                    }
                                }
                                city = null;
                            }
                            rgnReader.seek(position4);
                        } else {
                            city = null;
                        }
                    } else {
                        city = null;
                    }
                } else {
                    city = null;
                }
            } else {
                long nameOffset = cityInfo & 0x3fffff;
                try {
                    city = readLabel(reader, header, nameOffset);
                } catch (IllegalArgumentException unused4) {
                    city = null;
                }
            }
            reader.seek(position3);
        } else {
            city = null;
        }
        // A zip index is resolved for any record size, 1-based like the city index, and the low 22
        // bits of the record's first 24 bits give its label offset.
        if (zipIndex > 0 && zipRecordSize != 0 && zipLength != 0L) {
            long zipEntryOffset = (long) (zipIndex - 1) * zipRecordSize;
            if (zipEntryOffset < zipLength) {
                long position5 = reader.position;
                reader.seek(zipTable.offset + zipEntryOffset);
                long nameOffset = reader.readUInt24() & 0x3fffff;
                try {
                    zip = readLabel(reader, header, nameOffset);
                } catch (IllegalArgumentException unused5) {
                }
                reader.seek(position5);
            }
        }
        return new PoiMetadata(word, readCompressedLabel, str, cityIndex, city, zipIndex, zip, readCompressedLabel2);
    }

    /**
     * A clear top bit in the first byte means a label reference: that byte supplies the high bits
     * and a 16-bit read the rest, so byte 1 followed by 515 gives offset 66051, and the position
     * is restored after the lookup. A set top bit starts a run of packed digits.
     */
    public static String readCompressedLabel(SubFileReader subFileReader, LblHeader lblHeader) {
        int readByte = subFileReader.readByte();
        if ((readByte & 128) == 0) {
            long labelOffset = (((long) readByte) << 16) | subFileReader.readUInt16();
            long position = subFileReader.position;
            String str = null;
            try {
                str = readLabel(subFileReader, lblHeader, labelOffset);
            } catch (IllegalArgumentException unused) {
            }
            subFileReader.seek(position);
            return str;
        }
        // Packed digits: each byte holds two base-11 digits, 10 standing for a separator
        StringBuilder builder = new StringBuilder();
        // The first byte's digits never produce a separator, since digit value 10 is simply
        // skipped. Its top bit only marks the digit form, so at least one more byte is always
        // read.
        int i = readByte & 127;
        int high = i / 11;
        int low = i % 11;
        if (high != 10) {
            builder.append(high);
        }
        if (low != 10) {
            builder.append(low);
        }
        while (true) {
            int readByte2 = subFileReader.readByte();
            int value = readByte2 & 127;
            boolean last = (readByte2 & 128) != 0;
            int digit1 = value / 11;
            int digit2 = value % 11;
            if (digit1 == 10) {
                if (!last) {
                    builder.append('-');
                }
            } else {
                builder.append(digit1);
            }
            if (digit2 == 10) {
                if (!last) {
                    builder.append('-');
                }
            } else {
                builder.append(digit2);
            }
            // A byte with the top bit set ends the run, and a 10 in that byte is dropped. For
            // example bytes 141, 115, 204 give "12", then "-5", then "6", for "12-56".
            if (last) {
                return builder.toString();
            }
        }
    }

    /**
     * Decodes a bitmap of width i and height i2. A non-zero color count selects palette mode,
     * where mode 16 stores 3-byte colors plus an appended transparent entry and mode 32 packs 28
     * bits per color. A zero count selects direct color in mode 0, 16 or 32. Any other mode, or a
     * size outside the limits, gives null.
     */
    public static Bitmap2 readImageData(SeekableReader seekableReader, int i, int i2) {
        int colorCount = seekableReader.readByte();
        int mode = seekableReader.readByte();
        if (colorCount != 0) {
            int paletteSize = colorCount;
            if (mode == 16) {
                paletteSize = colorCount + 1;
            }
            // Palette size picks the index width: 1 bit below 2 colors, 2 bits below 4, 4 bits
            // below 16 and 8 bits from 16 up; a palette of 3 colors uses 2-bit indexes.
            int bitsPerPixel = paletteSize < 2 ? 1 : paletteSize < 4 ? 2 : paletteSize < 16 ? 4 : 8;
            ArrayList arrayList = new ArrayList(paletteSize);
            if (mode == 16) {
                for (int k = 0; k < colorCount; k++) {
                    arrayList.add(new Color2(readColor24(seekableReader)));
                }
                arrayList.add(new Color2(0));
            } else if (mode == 32) {
                byte[] packed = new byte[((paletteSize * 28) + 7) / 8];
                seekableReader.readFully(packed);
                WireBuffer bits = new WireBuffer(6, packed);
                for (int k = 0; k < paletteSize; k++) {
                    int blue = bits.readBits(8);
                    int green = bits.readBits(8);
                    int red = bits.readBits(8);
                    // Each packed color is 8 bits blue, 8 green, 8 red and 4 bits whose value v
                    // becomes alpha 255 - 17v, so 0 is opaque and 15 fully transparent.
                    int argb = blue & 0xff | ((green & 0xff) << 8 | ((255 - bits.readBits(4) * 17 & 0xff) << 24 | (red & 0xff) << 16));
                    arrayList.add(new Color2(argb));
                }
            } else {
                return null;
            }
            // The size check is done in long so width times height cannot overflow. Zero
            // dimensions pass here and yield an empty bitmap, while more than 65536 pixels gives
            // null.
            if (i < 0 || i2 < 0 || (long) i * i2 > 65536L) {
                return null;
            }
            byte[] pixels = new byte[(i * i2 * 4)];
            // Rows are padded to whole bytes, so width 5 at 4 bits per pixel reads 3 bytes per
            // row.
            byte[] rowBits = new byte[((i * bitsPerPixel) + 7) / 8];
            int out = 0;
            for (int row = 0; row < i2; row++) {
                seekableReader.readFully(rowBits);
                int bit = 0;
                for (int x = 0; x < i; x++) {
                    int index = 0;
                    for (int b = 0; b < bitsPerPixel; b++) {
                        // Indexes are read from the least significant bit first, both across the
                        // row and within each index. With 2-bit indexes, pixel 0 uses bits 0 and 1
                        // of the first byte.
                        index |= ((rowBits[bit >>> 3] >>> (bit & 7)) & 1) << b;
                        bit++;
                    }
                    // An index past the end of the palette becomes 0, a fully transparent pixel.
                    int argb = (index < 0 || index >= arrayList.size()) ? 0 : ((Color2) arrayList.get(index)).argb;
                    pixels[out + 0] = (byte) ((argb >>> 16) & 255);
                    pixels[out + 1] = (byte) ((argb >>> 8) & 255);
                    pixels[out + 2] = (byte) (argb & 255);
                    pixels[out + 3] = (byte) ((argb >>> 24) & 255);
                    out += 4;
                }
            }
            return new Bitmap2(i, i2, pixels);
        }
        int pixelCount = i * i2;
        // Direct-color images must have between 1 and 65536 pixels.
        if (pixelCount > 0 && pixelCount <= 65536) {
            byte[] pixels = new byte[pixelCount * 4];
            if (mode == 0) {
                byte[] rgb = new byte[pixelCount * 3];
                seekableReader.readFully(rgb);
                int in = 0;
                int out = 0;
                for (int k = 0; k < pixelCount; k++) {
                    // Mode 0 stores each pixel as blue, green, red and makes every pixel opaque.
                    pixels[out + 0] = rgb[in + 2];
                    pixels[out + 1] = rgb[in + 1];
                    pixels[out + 2] = rgb[in + 0];
                    pixels[out + 3] = -1;
                    in += 3;
                    out += 4;
                }
            } else if (mode == 16) {
                // Mode 16 first reads a key color as blue, green, red; every pixel equal to it in
                // all three channels gets alpha 0.
                int transparentBlue = seekableReader.readByte();
                int transparentGreen = seekableReader.readByte();
                int transparentRed = seekableReader.readByte();
                byte[] rgb = new byte[pixelCount * 3];
                seekableReader.readFully(rgb);
                int in = 0;
                int out = 0;
                for (int k = 0; k < pixelCount; k++) {
                    int blue = rgb[in + 0] & 255;
                    int green = rgb[in + 1] & 255;
                    int red = rgb[in + 2] & 255;
                    boolean transparent = blue == transparentBlue && green == transparentGreen && red == transparentRed;
                    pixels[out + 0] = (byte) red;
                    pixels[out + 1] = (byte) green;
                    pixels[out + 2] = (byte) blue;
                    pixels[out + 3] = transparent ? (byte) 0 : (byte) -1;
                    in += 3;
                    out += 4;
                }
            } else if (mode == 32) {
                byte[] packed = new byte[((pixelCount * 28) + 7) / 8];
                seekableReader.readFully(packed);
                WireBuffer bits = new WireBuffer(6, packed);
                int out = 0;
                for (int k = 0; k < pixelCount; k++) {
                    int blue = bits.readBits(8);
                    int green = bits.readBits(8);
                    int red = bits.readBits(8);
                    // Mode 32 uses the same 28-bit packing and alpha mapping as palette mode,
                    // clamped to 0..255.
                    int alpha = RangesKt.coerceIn(255 - bits.readBits(4) * 17, 0, 255);
                    pixels[out + 0] = (byte) red;
                    pixels[out + 1] = (byte) green;
                    pixels[out + 2] = (byte) blue;
                    pixels[out + 3] = (byte) alpha;
                    out += 4;
                }
            } else {
                return null;
            }
            return new Bitmap2(i, i2, pixels);
        }
        return null;
    }

    public static int readColor24(SeekableReader seekableReader) {
        // The three bytes are taken as blue, green, red in that order and alpha is forced to 255,
        // so bytes 0x10, 0x20, 0x30 give 0xFF302010.
        return (((seekableReader.readByte() & 255) << 0) | 0 | ((seekableReader.readByte() & 255) << 8) | ((seekableReader.readByte() & 255) << 16)) | -16777216;
    }

    public static LblTableSection readBlockHeader(SubFileReader subFileReader, int i, long j) {
        // The section descriptor is read only when the header length i reaches at least 11 bytes
        // past j; otherwise the shared EMPTY section is returned. Fields are offset, length, then
        // record size, an order that differs from readExtent.
        if (i < ((int) j) + 11) {
            return LblTableSection.EMPTY;
        }
        subFileReader.seek(j);
        long offset = subFileReader.readUInt32();
        long length = subFileReader.readUInt32();
        int recordSize = subFileReader.readUInt16();
        return new LblTableSection(offset, recordSize, length);
    }

    public static List readColors(SeekableReader seekableReader, int i) {
        // A count of zero or less returns the shared empty list without reading.
        if (i <= 0) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(i);
        for (int k = 0; k < i; k++) {
            arrayList.add(new Color2(readColor24(seekableReader)));
        }
        return arrayList;
    }

    /**
     * Rejects a sub-file whose byte at offset 13 is non-zero. It passes the 16-bit value at offset
     * 0 into the header and leaves the reader at offset 2 on return.
     */
    public static final SubFileCommonHeader readHeader(SeekableReader seekableReader) {
        seekableReader.getClass();
        seekableReader.seek(0L);
        int readUInt16 = seekableReader.readUInt16();
        seekableReader.seek(13L);
        int lockFlag = seekableReader.readByte();
        if (lockFlag != 0) {
            MultiTypeCallback.throwIllegalArgumentObject(CommonUtils.concatStringIntString("Locked sub-file detected (lockFlag=", lockFlag, " at offset 0xD). Encrypted IMGs are out of scope (see PLAN.md). Decrypt the source IMG first or use an unencrypted variant."));
            return null;
        }
        seekableReader.seek(2L);
        return new SubFileCommonHeader(readUInt16);
    }

    public static void skipBlock(SeekableReader seekableReader) {
        int readByte = seekableReader.readByte();
        // A set low bit means a one-byte length equal to the byte shifted right once, so 0x0B
        // gives 5. Otherwise a second byte supplies the high 8 bits and the 16-bit value is
        // shifted right twice, so 0x28 then 0x01 gives 296 >> 2 = 74.
        int length = (readByte & 1) != 0 ? readByte >>> 1 : (readByte | (seekableReader.readByte() << 8)) >>> 2;
        if (length <= 0) {
            return;
        }
        // The buffer is filled only to advance past the block, and its contents are discarded.
        seekableReader.readFully(new byte[length]);
    }
}
