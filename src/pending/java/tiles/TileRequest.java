/*
 * Tracks one map tile while it is requested and drawn: its grid position and pixel size, the
 * content it currently shows, the image requests feeding it and the zoom it was created for.
 * Content starts as the renderer's loading bitmap marked invalid and is replaced through
 * setTileContent. The unique name comes from the last request's URL or from position data, and
 * every change to it recomputes keyHash; the initial content is created with that hash.
 * isStillWanted compares the layer's current zoom with the zoom captured at construction.
 */
package tiles;


import kotlin.collections.CollectionsKt;
import android.graphics.Bitmap;

import app.collections2.ListUtils;
import app.colors.ColorPalette;
import app.fragment.FragmentUtils;
import image.TileImage;
import app.map.layer2.TileLayer;
import app.tiles3.CacheDefaults;
import app.tiles3.CachedImageRequest;
import app.tiles3.MapTileRenderer;
import app.tiles3.TileCacheBase;
import app.map.MapSource;
import strings.Strings;
import text.ResourceUtils;
import kotlin.text.StringsKt;
import text.TextEncodings;

import badge.util.CommonUtils;

import com.dradenia.locus.maps.core.MapConfig;

import java.util.ArrayList;

import okhttp3.Request;

public final class TileRequest {
    public final MapConfig config;
    public final int width;
    public final int height;
    public final int x;
    public final int y;
    public final int tileSize;

    public TileContent content;
    public String uniqueName;
    /**
     * Hash of uniqueName; it stays 0 when the name is judged empty, and setUniqueName keeps it in
     * step with the name.
     */
    public int keyHash;
    public MapSource cacheEntry;
    /**
     * Layer zoom captured at construction, which isStillWanted compares against.
     */
    public int lastZoom;
    /**
     * Once this is set, isStillWanted returns false whatever the zoom.
     */
    public boolean destroyed;
    public long lastUsed;
    public double scale;
    public int previousX;
    public int previousY;
    public int previousZoom;
    public TileBounds geometry;
    public TileLayer source;
    public TileCacheBase requestKey;
    /**
     * Image requests for this tile; the list is null until setRequests is called.
     */
    public ArrayList<CachedImageRequest> requests;

    /**
     * Key of the tile's position (x, y, zoom and offset) in the reuse cache of its layer; set by
     * the layer each time the tile is queued.
     */
    public long key;

    public TileRequest(TileLayer source, String name, MapConfig config, int x, int y, int tileSize) {
        this.config = config;
        // Pixel size is the config resolution divided by its scale, truncated; e.g. 512 at scale 2
        // gives 256.
        this.width = (int) (config.xResolution / config.scale);
        this.height = (int) (config.yResolution / config.scale);
        this.x = x;
        this.y = y;
        this.tileSize = tileSize;
        this.uniqueName = "";
        this.lastZoom = -1;
        this.source = source;
        this.previousX = -1;
        this.previousY = -1;
        this.previousZoom = -1;
        // This must run before the initial content is created, since that content is built with
        // the keyHash computed here.
        setUniqueName(name);
        this.source = source;
        this.lastZoom = source.mapZoom;
        this.scale = source.globalScale;
        // Starts from the shared loading bitmap, with the content flagged as not valid.
        TileContent tileContent = Strings.createTileContent(this.keyHash, MapTileRenderer.loadingBitmap);
        tileContent.isValid = false;
        this.content = tileContent;
    }

    public final int getHash() {
        return this.keyHash;
    }

    public final int getColor() {
        TileLayer tileLayer = this.source;
        // When the name matches neither fixed prefix, the result is the layer's tile offset value.
        int color = tileLayer.getTileOffset();
        // special base map tiles use fixed background colors
        if (StringsKt.startsWith(this.uniqueName, "https://bmLight/", true)) {
            int defaultColor = ColorPalette.icon;
            return ColorPalette.LIGHT_MAP_BACKGROUND;
        }
        if (StringsKt.startsWith(this.uniqueName, "https://bmDark/", true)) {
            int defaultColor = ColorPalette.icon;
            return ColorPalette.DARK_MAP_BACKGROUND;
        }
        return color;
    }

    /**
     * Collects the images from requests that already have one. It returns null, not an empty list,
     * when none do, and setRequests must have run first.
     */
    public final ArrayList<TileImage> getBitmaps() {
        ArrayList<CachedImageRequest> arrayList = this.requests;
        ArrayList<TileImage> result = null;
        for (CachedImageRequest cachedImageRequest : arrayList) {
            TileImage image = cachedImageRequest.callback;
            if (image != null) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(image);
            }
        }
        return result;
    }

    public final TileCacheBase getRequestKey() {
        return this.requestKey;
    }

    public final boolean isStillWanted() {
        // A zoom change on the layer since construction makes the request unwanted even if it has
        // not been destroyed.
        return !this.destroyed && this.source.mapZoom == this.lastZoom;
    }

    public final void setRequests(ArrayList<CachedImageRequest> arrayList, TileCacheBase requestKey) {
        String name;
        this.requests = arrayList;
        this.requestKey = requestKey;
        // With requests, the name is the full URL built from the last one. With none, it is built
        // from the request key's hash (0 without a key), x, y and tileSize.
        if (!arrayList.isEmpty()) {
            Request.Builder builder = ((CachedImageRequest) CollectionsKt.last(arrayList)).asOkHttpRequest;
            name = builder.build().url().toString();
        } else {
            TileCacheBase tileCacheBase2 = this.requestKey;
            name = CommonUtils.appendIntAndString(tileCacheBase2 != null ? tileCacheBase2.hashCode() : 0, "-", new StringBuilder().append(this.x).append("-").append(this.y).append("-").append(this.tileSize));
        }
        // Renaming also recomputes keyHash.
        setUniqueName(name);
    }

    public final TileContent getContent() {
        return this.content;
    }

    public final void setTileContent(TileContent tileContent) {
        // asOpenGlTextures(0) is called on the new content only when it replaces a special image
        // with a valid, regular one.
        if (MapTileRenderer.isSpecialTile(this.content.image) && tileContent.isValid && !MapTileRenderer.isSpecialTile(tileContent.image)) {
            tileContent.asOpenGlTextures(0);
        }
        Bitmap backupImage = this.content.backupImage;
        int defaultFlags = CacheDefaults.DEFAULT_FLAGS;
        Bitmap newBackupImage = tileContent.backupImage;
        if (newBackupImage != null && !MapTileRenderer.isSpecialTile(newBackupImage)) {
            newBackupImage.isMutable();
        }
        // The previous content's backup image carries over and replaces whatever backup the new
        // content brought.
        tileContent.backupImage = backupImage;
        this.content = tileContent;
    }

    public final void setUniqueName(String name) {
        this.uniqueName = name;
        // A name judged empty keeps hash 0 and skips the hashing entirely.
        boolean blank = ResourceUtils.isEmptyString(name);
        int hash = 0;
        if (!blank) {
            // 32-bit MurmurHash3 of the name's bytes, seed 104729
            byte[] bytes = name.getBytes(TextEncodings.DEFAULT);
            int length = bytes.length;
            // Whole 4-byte blocks are read little-endian; e.g. a 10-byte name gives 2 blocks
            // (bytes 0 to 7) and a tail of bytes 8 and 9.
            int blockCount = length >> 2;
            int h = 104729;
            for (int block = 0; block < blockCount; block++) {
                int offset = block << 2;
                int low = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
                h = Integer.rotateLeft(h
                        ^ Integer.rotateLeft(((bytes[offset + 3] & 0xff) << 24 | low) * -862048943, 15) * 461845907, 13) * 5
                        - 430675100;
            }
            int tailStart = blockCount << 2;
            int remainder = length - tailStart;
            int tail = 0;
            // The 1 to 3 leftover bytes are mixed in one extra step; a remainder of 0 skips that
            // step.
            if (remainder != 1) {
                if (remainder != 2) {
                    if (remainder == 3) {
                        tail = bytes[tailStart + 2] << 16;
                        tail ^= bytes[tailStart + 1] << 8;
                        h ^= Integer.rotateLeft((bytes[tailStart] ^ tail) * -862048943, 15) * 461845907;
                    }
                } else {
                    tail ^= bytes[tailStart + 1] << 8;
                    h ^= Integer.rotateLeft((bytes[tailStart] ^ tail) * -862048943, 15) * 461845907;
                }
            } else {
                h ^= Integer.rotateLeft((bytes[tailStart] ^ tail) * -862048943, 15) * 461845907;
            }
            // The final mix folds in the byte length, then applies shift, xor and multiply rounds
            // to spread the bits.
            int mixed = h ^ length;
            mixed = (mixed ^ mixed >>> 16) * -2048144789;
            mixed = (mixed ^ mixed >>> 13) * -1028477387;
            hash = mixed ^ mixed >>> 16;
        }
        this.keyHash = hash;
    }

    @Override
    public final String toString() {
        boolean bl = this.destroyed;
        String string = this.uniqueName;
        // This is evaluated at call time, so the text reflects the layer's current zoom.
        boolean bl2 = this.isStillWanted();
        TileContent tileContent = this.content;
        StringBuilder stringBuilder = CommonUtils.buildStringBuilderFive(this.x, this.y, "TileRequest[x: ", ", y: ", ", z: ");
        FragmentUtils.appendIntsAndStrings(stringBuilder, this.tileSize, ", tileSize: ", this.width, " x ");
        stringBuilder.append(this.height);
        stringBuilder.append(", destroyed: ");
        stringBuilder.append(bl);
        stringBuilder.append(", uniqueName: ");
        stringBuilder.append(string);
        stringBuilder.append(", stillWanted: ");
        stringBuilder.append(bl2);
        stringBuilder.append(", tileContent: ");
        stringBuilder.append(tileContent);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
