package results;

import android.graphics.Bitmap;

/**
 * One tile read from a tile store: its raw data, the image to draw, and the age and expiration
 * (in days) of the stored copy.
 */
public final class TileResult {

    /** Raw tile data (byte[]), or null when nothing was read. */
    public Object data;

    /** Image to draw (Bitmap), e.g. a merged tile or one of the special "not available" tiles. */
    public Object image;

    /** Expiration of the stored tile; Integer.MAX_VALUE when it never expires. */
    public int expiration;

    /** Age of the stored tile. */
    public int age;

    public TileResult() {
    }

    public TileResult(byte[] data, Bitmap image) {
        this.data = data;
        this.image = image;
    }
}
