/*
 * Works out the geographic bounds of a tile range for a tile database, using one of two column
 * layouts. The constructor picks the x/y/z or the tile_column/tile_row/zoom_level column names and
 * passes them, with the int array, to CacheUtils. tileBounds turns a stored zoom and tile range
 * into two locations through the online provider's map config. Variant 0 shifts the zoom and flips
 * rows, while every other variant, including 1, inverts the zoom and keeps the rows as they are.
 * The result joins the two corners with MathUtils.boundsOf.
 */
package app.tiles;

import android.database.sqlite.SQLiteDatabase;

import app.cache.CacheDirRequest;

import app.geom.SizePair;

import app.locus.tiles.OnlineMapProvider;

import app.map.MapHelper;

import app.reflect2.MathUtils;

import com.dradenia.locus.maps.core.MapConfig;

import locus.api.objects.extra.Location;

public final class TileBoundsProvider extends CacheUtils {
    // Variant 1 uses x/y/z columns, any other uses tile_column/tile_row/zoom_level.
    public final int classId;
    public final OnlineMapProvider tileSource;

    public TileBoundsProvider(int[] iArr, OnlineMapProvider onlineMapProvider, SQLiteDatabase sQLiteDatabase, int i) {
        // For example, i = 1 gives "x", "y", "z", and i = 0 gives "tile_column", "tile_row",
        // "zoom_level".
        super(sQLiteDatabase, i == 1 ? "x" : "tile_column", i == 1 ? "y" : "tile_row", i == 1 ? "z" : "zoom_level", iArr);
        this.classId = i;
        this.tileSource = onlineMapProvider;
    }

    @Override
    public final CacheDirRequest tileBounds(int i, int i2, int i3, int i4, int i5) {
        SizePair sizePair;
        switch (this.classId) {
            case 0:
                // Rows are counted from the bottom, so they are flipped here.
                int i6 = i + 8;
                // The stored zoom i is offset by 8 before the config is built; for example, stored
                // 2 uses config 10.
                MapConfig buildConfig = this.tileSource.buildConfig(i6);
                MapHelper mapHelper = MapHelper.instance;
                long j = 1L << i6;
                // i7 is the tile count per side at that level: with i = 2 and tileSize 256, j =
                // 1024 and i7 = 4, so row 1 maps to 3.
                int i7 = (int) (j / this.tileSource.tileSize);
                OnlineMapProvider onlineMapProvider = this.tileSource;
                Location locationAtTile = MapHelper.getLocationAtTile(buildConfig, i2, i7 - i4);
                // The second corner subtracts a further 2 after flipping; with i7 = 4 and i5 = 1
                // it uses 1.
                Location locationAtPixel = MapHelper.getLocationAtPixel(buildConfig, i3, ((int) (j / onlineMapProvider.tileSize)) - i5 - 2);
                sizePair = MapConfig.ZOOM_RANGE;
                return MathUtils.boundsOf(locationAtTile, locationAtPixel);
            default:
                // Zoom levels are stored inverted.
                MapConfig buildConfig2 = this.tileSource.buildConfig(25 - i);
                MapHelper mapHelper2 = MapHelper.instance;
                // Example: stored zoom 10 builds the config for 15, and columns and rows pass
                // through unchanged.
                Location locationAtTile2 = MapHelper.getLocationAtTile(buildConfig2, i2, i4);
                Location locationAtPixel2 = MapHelper.getLocationAtPixel(buildConfig2, i3, i5);
                sizePair = MapConfig.ZOOM_RANGE;
                return MathUtils.boundsOf(locationAtTile2, locationAtPixel2);
        }
    }
}
