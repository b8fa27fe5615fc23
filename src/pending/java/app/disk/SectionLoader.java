/*
 * Two-argument callback that takes an Integer key and a Long offset. It seeks the shared reader to
 * the offset, decodes one record and stores it in the shared results map under the key. mode
 * selects the record kind: 0 a sprite header, 1 a frame header, anything else a flag-driven icon
 * record. A record that fails to read is skipped and leaves no entry. Each call returns Unit.
 */
package app.disk;

import app.locus.delegates.DelegateHolder;
import app.map.style.Bitmap2;

import io.seekable.SeekableReader;

import java.util.HashMap;

public final class SectionLoader implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final SeekableReader reader;
    public final HashMap results;

    public SectionLoader(SeekableReader reader, HashMap results, int mode) {
        this.mode = mode;
        this.reader = reader;
        this.results = results;
    }

    // Reads the record at the given offset and stores it under the key; read errors skip the record.
    @Override
    public final Object invoke(Object key, Object value) {
        // These casts sit outside the try blocks, so a key that is not an Integer, or an offset
        // that is not a Long, throws ClassCastException to the caller.
        Integer keyId = (Integer) key;
        long offset = (Long) value;

        kotlin.Unit result = kotlin.Unit.INSTANCE;
        SeekableReader reader = this.reader;
        HashMap results = this.results;

        switch (this.mode) {
            case 0:
                try {
                    // The seek must come first, because the same reader serves every call and is
                    // left wherever the previous record ended.
                    reader.seek(offset);
                    Object header = ImgReader.readSpriteHeader(reader);
                    results.put(keyId, header);
                } catch (Exception e) {
                }
                return result;

            case 1:
                try {
                    reader.seek(offset);
                    Object header = ImgReader.readFrameHeader(reader);
                    results.put(keyId, header);
                } catch (Exception e) {
                }
                return result;

            default:
                try {
                    reader.seek(offset);
                    int flags = reader.readByte();
                    // The first byte is a bit set. For example, 0x0B sets bits 0, 1 and 3, so the
                    // image, mask and palette steps run and the extra block is not skipped.
                    boolean hasTransparency = (flags & 1) != 0;
                    boolean hasMask = (flags & 2) != 0;
                    boolean hasExtra = (flags & 4) != 0;
                    boolean hasPalette = (flags & 8) != 0;

                    int w = reader.readByte();
                    int h = reader.readByte();

                    LabelPair pair = null;
                    // Only records with bit 0 set and with width and height each from 1 to 256 are
                    // decoded. Others leave no entry.
                    if (hasTransparency && w > 0 && h > 0 && w <= 256 && h <= 256) {
                        Bitmap2 bmp = ImgReader.readImageData(reader, w, h);
                        if (bmp != null) {
                            if (hasMask) {
                                // The mask image and the extra block are read only to advance the
                                // reader past them, so the palette data that follows starts at the
                                // right place.
                                ImgReader.readImageData(reader, w, h);
                            }
                            if (hasExtra) {
                                ImgReader.skipBlock(reader);
                            }
                            DelegateHolder delegate2 = null;

                            if (hasPalette) {
                                delegate2 = ImgReader.readTransparency(reader);
                            }
                            pair = new LabelPair(bmp, delegate2);
                        }
                    }
                    if (pair != null) {
                        results.put(keyId, pair);
                    }
                } catch (Exception e) {
                }
                return result;
        }
    }
}
