package app.imaging;

import android.graphics.Bitmap;

import tilefactory.TileContentsKt;
import tiles.TileContent;

/**
 * Tile content helpers; hands on to {@link tilefactory.TileContentsKt}.
 */
public final class Strings {

    private Strings() {
    }

    /** New content for the tile with the key hash, holding the image, not yet valid. */
    public static TileContent createTileContent(int keyHash, Bitmap image) {
        return TileContentsKt.createTileContent(keyHash, image);
    }
}
