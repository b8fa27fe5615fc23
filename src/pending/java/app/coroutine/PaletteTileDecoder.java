/*
 * Reads one tile from an RmapFile. readTile looks up the tile's 8-byte data offset in an index
 * table, reads a 4-byte type there and decodes either zlib-compressed palette indices (type 2),
 * which decodeImage expands through the file palette into ARGB pixels, or embedded image bytes
 * (type 7). Any other type gives the not-available bitmap. columns, indexOffset, offsetX and
 * offsetY are never set here and must be set before reading. readTile is synchronized because it
 * uses the reader's shared Inflater and pixel array.
 */
package app.coroutine;

import android.graphics.Bitmap;

import com.dradenia.locus.settings.Prefs;

import app.binary.ByteArrayReader;
import lf.MapUtils;
import app.tiles3.MapTileRenderer;
import badge.util.CommonUtils;
import tiles.TileContent;
import tiles.TileRequest;

import java.io.IOException;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class PaletteTileDecoder {
    public final RmapFile reader;
    public int columns;
    public long indexOffset;
    public int offsetX;
    public int offsetY;
    public PaletteTileDecoder(RmapFile file) {
        this.reader = file;
    }
    public final TileContent readTile(TileRequest req) throws IOException, DataFormatException {
        synchronized (this) {
            RmapFile file = reader;
            int x = req.x;
            int tileX = columns;
            int tileY = req.y;
            // index entries of 8 bytes follow a 16-byte header
            long offset = 16 + indexOffset + (tileY * tileX + x) * 8;
            ByteArrayReader offsetReader = file.readBuffer(offset, 8);
            long dataOffset = offsetReader.readLong();
            // A zero or negative offset marks a tile that has no data.
            if (dataOffset <= 0L) {
                throw new IOException("invalid offset: " + dataOffset);
            }
            ByteArrayReader typeReader = file.readBuffer(dataOffset, 4);
            int type = typeReader.readInt();
            TileContent result;
            if (type == 2 ) {
                if (file.palette.length == 0) {
                    throw new IOException("palette not ready");
                }
                ByteArrayReader meta = file.readBuffer(4 + dataOffset, 12);
                int width = meta.readInt();
                // The height is stored negated, so a stored -256 reads as 256.
                int height = meta.readInt() * -1;
                int commpressedSize = meta.readInt();
                // A tile must fit into the requested size; a width of 300 for a 256-wide request
                // is rejected.
                if (width <= 0 || height <= 0 || width > req.width || height > req.height
                        || commpressedSize < 0) {
                    throw new IOException("invalid tile header, width:" + width + ", height:"
                            + height + ", size:" + commpressedSize);
                }

                // Compressed data begins 16 bytes after the offset, past the type and the 12-byte
                // header. The shared Inflater is reset before each new input because it is reused
                // across tiles.
                byte[] compressed = this.reader.readBytes(commpressedSize, dataOffset + 16);
                ((Inflater) this.reader.cache.getValue()).reset();
                ((Inflater) this.reader.cache.getValue()).setInput(compressed);

                // One byte per pixel, each byte being an index into the palette.
                byte[] buffer = new byte[width * height];
                ((Inflater) this.reader.cache.getValue()).inflate(buffer);

                int[] pixels = decodeImage(width, height, req.width, req.height, buffer);
                Bitmap bitmap = Bitmap.createBitmap(pixels, req.width, req.height,
                        Bitmap.Config.ARGB_8888);
                if (bitmap == null) {
                    throw new IOException("problem with loading of images");
                }
                Bitmap adjusted;
                // With shading active, a mutable copy of the bitmap is stored instead.
                if (Prefs.mapShading.isShadingActive()) {
                    adjusted = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                } else {
                    adjusted = bitmap;
                }
                result = new TileContent(req.keyHash);
                result.setImageWithValidity(adjusted, true);
                return result;

            }
            if (type == 7 ) {
                // Type 7 holds a 4-byte length and then the encoded image bytes, starting 8 bytes
                // after the offset.
                int len = this.reader.readBuffer(4 + dataOffset, 4).readInt();
                if (len < 0) {
                    throw new IOException("invalid image length: " + len);
                }
                byte[] imageData = this.reader.readBytes(len, dataOffset + 8);
                result = MapUtils.decodeImageRequest(req.keyHash, imageData);
                return result;
            }
            // Unknown types still give a valid tile that shows the not-available image.
            Bitmap unavailable = MapTileRenderer.notAvailableBitmap;
            result = new TileContent(req.keyHash);
            result.setImage(unavailable);
            result.isValid = true;
            return result;

        }
    }
    public final int[] decodeImage(int localColumns, int localRows, int tileColumns, int tileRows, byte[] data) throws IOException {
        if (data.length != localColumns * localRows) {
            throw new IOException(CommonUtils.buildStringBuilderFive(data.length, localColumns, "createImage, wrong data:", ", width:", ", height:")
                    .append(localRows).toString());
        }
        // The shared pixel array is cleared, so any pixel the loop skips stays 0, fully
        // transparent.
        Arrays.fill(reader.pixels, 0);
        // For a partial tile, the column limit becomes offsetX modulo the tile width; for example,
        // offsetX 1000, tileColumns 256 and localColumns 200 give 232 - 200 = 32 extra, so the
        // limit is 232.
        int widthExtra = (localColumns != tileColumns) ? offsetX % tileColumns - localColumns : 0;
        int heightExtra = (localRows != tileRows) ? (offsetY % tileRows - localRows) : 0;
        int effectiveColumnLimit = localColumns + widthExtra;
        int effectiveRowLimit = localRows + heightExtra;

        for (int row = 0; row < effectiveRowLimit; row++) {
            for (int col = 0; col < effectiveColumnLimit; col++) {
                int targetIndex = row * tileColumns + col;
                // Source rows are read with the effective limit as their stride, while target rows
                // use the full tile width.
                int sourceIndex = row * effectiveColumnLimit + col;

                // Source indices that fall outside the data are skipped without an error.
                if (sourceIndex >= 0 && sourceIndex < data.length) {
                    int paletteIndex = data[sourceIndex] & 255;
                    if (paletteIndex >= reader.palette.length) {
                        throw new IOException("invalid palette index: " + paletteIndex);
                    }
                    if (targetIndex < 0 || targetIndex >= reader.pixels.length) {
                        throw new IOException("invalid pixel index: " + targetIndex);
                    }
                    int color = reader.palette[paletteIndex];

                    boolean atEdge = col == effectiveColumnLimit - 1;
                    boolean colorTransparent = color == (-16777216);

                    // opaque black in the last column is left unset
                    if (atEdge && colorTransparent) {
                        continue;
                    }

                    reader.pixels[targetIndex] = color;
                }
            }
        }
        return reader.pixels;


    }
}
