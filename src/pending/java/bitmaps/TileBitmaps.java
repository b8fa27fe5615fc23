package bitmaps;

import android.graphics.Bitmap;

import app.tiles3.MapTileRenderer;

/**
 * The marker bitmaps of special tiles, the same instances as in MapTileRenderer (tiles are matched
 * with them by identity).
 */
public final class TileBitmaps {

   private TileBitmaps() {
   }

   /** A tile that is still loading. */
   public static final Bitmap loading = MapTileRenderer.loadingBitmap;

   /** An empty tile. */
   public static final Bitmap empty = MapTileRenderer.emptyTileBitmap;
}
