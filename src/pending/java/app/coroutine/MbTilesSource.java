/*
 * Map source over an MBTiles SQLite file. loadMetadata copies the metadata table into a
 * name-to-value map and derives the tile type, title and centre. detectTileSize may swap info for
 * a preset with a resolution scale. Both run before zoom records are read from a cache stream, or
 * built from the tiles table and written to one, after which the database is closed. Tile requests
 * reopen the helper lazily through getDbHelper and look tiles up by a flipped row and a zoom 8
 * below the config zoom.
 */
package app.coroutine;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.core.MapConfig;

import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.common.AppContext;
import app.install.TileTypeException;
import app.locus.handlers.TaggedDispatcher;
import app.map.FileMapSource;
import app.map.MapConfigRecord;
import app.map.MapHelper;
import app.map.layer2.TileLayer;
import app.map.preset.PresetMapSource;
import lf.MapUtils;
import app.parse.ValueParser;
import app.premium.Restrictions;
import app.tiles.TileBoundsInfo;
import app.tiles.TileBoundsProvider;
import app.tiles.TileDatabase;
import app.util4.AppUtils;
import app.util5.AppHelper;

import app.exception.DatabaseCorruptException;

import geo.GeoBounds;
import geo.projection.GeometryUtils;

import org.locationtech.jts.geom.Geometry;

import locus.api.objects.extra.Location;


import app.io.StreamCloser;

import tiles.TileContent;
import tiles.TileRequest;
import tiles.TileSourceType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;

/**
 * Map source for MapBox tiles
 */
public final class MbTilesSource extends FileMapSource {
    public final int iconRes = R.drawable.ic_custom_map_mbt;
    /**
     * Created on first use by getDbHelper and nulled by close, so the database is reopened on
     * demand after each close.
     */
    public TileDatabase dbHelper;
    /**
     * Stays RASTER until loadMetadata finds a pbf format.
     */
    public TileSourceType tileType = TileSourceType.RASTER;
    /**
     * String name-to-value pairs from the metadata table, rebuilt by each loadMetadata call;
     * getScale and getDescription read it.
     */
    public final HashMap metadata = new HashMap();
    /** Reader of the UTFGrid interaction templates in {@link #metadata}. */
    public final grid.GridReader gridReader = new grid.GridReader(this);

    public MbTilesSource(File file) throws IOException {
        super(file, 100405);
    }

    /**
     * Resolves the canonical path first, which can throw IOException; later calls return the same
     * helper until close.
     */
    public final TileDatabase getDbHelper() throws IOException {
        if (dbHelper == null) {
            String canonicalPath = mapFile.getCanonicalPath();
            dbHelper = new TileDatabase(AppContext.getApp(), new File(canonicalPath), 1);
        }
        return dbHelper;
    }

    /**
     * Load metadata content from database into map.
     */
    public final void loadMetadata() throws IOException {
        metadata.clear();
        // Rows go into a separate map that is merged after the query, so rows read before a
        // failure are kept. A null database leaves metadata empty, and duplicate names keep the
        // last row's value.
        HashMap values = new HashMap();
        SQLiteDatabase database = getDbHelper().openDatabase();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = AppUtils.queryTable(database, "metadata", null, null, 254);
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    values.put(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getString(cursor.getColumnIndexOrThrow("value")));
                }
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                // Errors are logged only when the category allows priority 6 and are otherwise
                // swallowed; loading continues with whatever rows were read.
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "getMetadata()", e);
                }
            } finally {
                if (cursor != null) {
                    StreamCloser.closeQuietly(cursor);
                }
            }
        }
        metadata.putAll(values);

        // obtain tile type
        String format = (String) metadata.get("format");
        // An absent format is treated as empty, which selects raster.
        if (format == null) {
            format = "";
        }

        // Only the exact, case-sensitive value pbf selects vector tiles; png, jpg or PBF all stay
        // raster.
        if (AppHelper.isNotBlank(format) && format.equals("pbf")) {
            tileType = TileSourceType.VECTOR;
        } else {
            tileType = TileSourceType.RASTER;
        }

        // from metadata file we can obtain also map name and center position
        String name = (String) metadata.get("name");
        // A blank name is ignored so the current title stays.
        if (name != null) {
            if (StringsKt.isBlank(name)) {
                name = null;
            }
            if (name != null) {
                setTitle(name);
            }
        }

        String center = (String) metadata.get("center");
        if (center != null) {
            if (StringsKt.isBlank(center)) {
                center = null;
            }
            if (center != null) {
                // Needs exactly three comma-separated parts. Part 1 becomes the first Location
                // argument and part 0 the second, and unparseable parts become 0. For 16.6,49.2,10
                // that gives Location(49.2, 16.6).
                List items = StringsKt.split(center, new String[]{","}, false, 0);
                if (items.size() != 3) {
                    items = null;
                }
                if (items != null) {
                    saveCenter(new Location(
                            ValueParser.toDoubleOrZero(items.get(1)),
                            ValueParser.toDoubleOrZero(items.get(0))));
                }
            }
        }
    }

    /**
     * Detect tile size. This detection is quite essential to discover real tile size.
     */
    public final void detectTileSize() throws IOException {
        TileDatabase dbHelper = getDbHelper();
        // Stays -1 when the table is empty, the query fails, or the first tile decodes to no image
        // or a blank.
        int tileSize = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                cursor = AppUtils.queryTable(db, "tiles", TileDatabase.tileDataColumns, null, 380);
            }
            // Only the first row's width is used.
            if (cursor != null && cursor.moveToFirst()) {
                byte[] blob = cursor.getBlob(0);
                TileContent tileContent = MapUtils.decodeImageRequest(0, blob);
                Bitmap bitmap = tileContent.image;
                if (bitmap != null && !tileContent.isValidBlank()) {
                    tileSize = bitmap.getWidth();
                }
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "getTileSize()", e);
            }
        } finally {
            if (cursor != null) {
                StreamCloser.closeQuietly(cursor);
            }
        }

        // no need to change map size
        if (tileSize == 256) {
            return;
        }

        // detect if new size is standard
        if (tileSize % 256 != 0) {
            return;
        }

        // update map info
        info = new PresetMapSource(1, 6);
        float resScale = tileSize / 256.0f;
        info.setResolutionScale(resScale);
    }

    @Override
    public final int getIconRes() {
        return iconRes;
    }

    @Override
    public final float getScale() {
        // try to read scale from metadata file
        float scale;
        // A missing or blank scaleFactor gives 1.0. Otherwise commas become dots and byte order
        // marks are removed before parsing, so 1,5 gives 1.5, and text that still fails to parse
        // gives 0. The result multiplies MapHelper.getRasterScale().
        String scaleFactor = (String) metadata.get("scaleFactor");
        if (scaleFactor != null) {
            Float value = null;
            if (StringsKt.isBlank(scaleFactor)) {
                scaleFactor = null;
            }
            if (scaleFactor != null) {
                String input = scaleFactor.toString();
                if (input != null) {
                    if (StringsKt.isBlank(input)) {
                        input = null;
                    }
                    if (input != null) {
                        String trimmed = StringsKt.trim(input).toString();
                        if (trimmed != null) {
                            value = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                        }
                    }
                }
                scale = value != null ? value.floatValue() : 0.0f;
            } else {
                scale = 1.0f;
            }
        } else {
            scale = 1.0f;
        }

        return MapHelper.getRasterScale() * scale;
    }

    @Override
    public final void readZoomLevels(ArrayList records, ByteArrayReader byteArrayReader) throws IOException {
        try {
            // load metadata
            loadMetadata();
            detectTileSize();

            // read saved items
            int itemsAmount = byteArrayReader.readInt();
            for (int i = 0; i < itemsAmount; i++) {
                MapConfigRecord entry = MapConfigRecord.readRecord(byteArrayReader);
                records.add(entry);
            }
        } finally {
            // Closes the database even on failure; loadTile3 reopens it via getDbHelper.
            close();
        }
    }

    @Override
    public final void createZoomLevels(ArrayList records, ByteArrayWriter byteArrayWriter) throws DatabaseCorruptException, IOException {
        try {
            TileDatabase helper = getDbHelper();
            SQLiteDatabase db = helper.getWritableDatabase();
            // Failure to open the database is reported as corruption before any metadata is read.
            if (db == null) {
                throw new DatabaseCorruptException("cannot open database " + mapFile);
            }

            // load metadata
            loadMetadata();
            detectTileSize();

            // load valid zoom levels
            int[] zoomLevels = getDbHelper().getZooms2();
            // A tiles table with no zoom levels makes the file unusable and aborts here.
            if (zoomLevels.length == 0) {
                throw new DatabaseCorruptException("Cannot obtain zoom levels");
            }

            // build list of items
            TileBoundsInfo boundsInfo = new TileBoundsProvider(zoomLevels, info, getDbHelper().getWritableDatabase(), 0);
            int[] zooms = (int[]) boundsInfo.zoomLevels;
            GeoBounds[] boundsZoom;
            // Records are built and written only when both arrays are non-empty and of equal
            // length. Otherwise nothing is added and not even a count is written.
            if (zooms.length != 0 && (boundsZoom = (GeoBounds[]) boundsInfo.bounds).length != 0
                    && zooms.length == boundsZoom.length) {

                // load items
                for (int i = 0; i < zooms.length; i++) {
                    // Database zooms are 8 below config zooms, so stored zoom 3 becomes config
                    // zoom 11, and the array is updated in place. createRequest subtracts the 8
                    // again.
                    int zoom = (zooms[i] + 8);
                    zooms[i] = zoom;
                    MapConfig config = info.buildConfig(zoom);
                    Geometry geometry = GeometryUtils.toGeometry2(boundsZoom[i]);
                    MapConfigRecord record = new MapConfigRecord(config);
                    record.setCoverage(geometry);
                    records.add(record);
                }

                // save items
                byteArrayWriter.writeInt(records.size());
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    ((MapConfigRecord) it.next()).writeTo(byteArrayWriter);
                }
            }
        } finally {
            close();
        }
    }

    @Override
    public final void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
        dbHelper = null;
    }

    @Override
    public final TileContent loadTile3(TileRequest tileRequest) {
        byte[] bytesImage;
        TileContent createDefaultImageRequest;
        try {
            // Coordinates come from the previousX, previousY and previousZoom values set in
            // createRequest.
            bytesImage = getDbHelper().loadTile2(tileRequest.previousX, tileRequest.previousY, tileRequest.previousZoom);

            int ordinal = tileType.ordinal();
            // Ordinal 0 decodes the stored bytes. Ordinal 1 ends in the default image, either
            // directly or by falling through. Any other ordinal throws and is logged below.
            if (ordinal == 0) {
                createDefaultImageRequest = MapUtils.decodeImageRequest(tileRequest.keyHash, bytesImage);
                return createDefaultImageRequest;
            }
            if (ordinal == 1) {
                if (Restrictions.getFeatureSync().isEnabled()) {
                    createDefaultImageRequest = MapUtils.createDefaultImageRequest(tileRequest.keyHash);
                    return createDefaultImageRequest;
                }
            } else {
                throw new TileTypeException(11);
            }
        } catch (Exception ex) {
            LogCategory category = LogCategory.DEFAULT;
            // Any failure, including a database error, is logged as a warning when priority 5 is
            // allowed and is answered with the default image.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).warn(Logger.buildTag(category, null), "loadRequest(" + tileRequest + ')', ex);
            }
        }
        createDefaultImageRequest = MapUtils.createDefaultImageRequest(tileRequest.keyHash);
        return createDefaultImageRequest;
    }

    @Override
    public final TileRequest createRequest(TileLayer tileLayer, MapConfig config, int x, int y, int requestURI) {
        TileRequest createRequest = super.createRequest(tileLayer, config, x, y, requestURI);

        int zoomLevel = config.zoomLevel;
        // x goes through info.wrapTileIndex, and y is flipped to the bottom-origin row order
        // MBTiles uses. With zoom 10 and tileSize 256 there are 1024/256 = 4 rows, so y 1 becomes
        // 4 - 1 - 1 = 2, looked up at database zoom 2.
        int wrapX = info.wrapTileIndex(x, zoomLevel);
        int wrapY = ((int) ((1L << zoomLevel) / info.tileSize) - y) - 1;
        createRequest.previousX = wrapX;
        createRequest.previousY = wrapY;
        createRequest.previousZoom = zoomLevel - 8;

        return createRequest;
    }

    @Override
    public final CharSequence getDescription() {
        // Uses the file's attribution metadata when present, otherwise the attribution built by
        // info.
        String str = (String) metadata.get("attribution");
        return str != null ? str : this.info.buildAttribution();
    }

    public final TaggedDispatcher dispatcher = new TaggedDispatcher(this, 26);
}
