/*
 * Reads and writes the tiles of one OnlineMapProvider in the tiles table of a TileDatabase2. Rows
 * are keyed by an optional type plus x, y and an inverted zoom, 25 minus zoom, and each is stamped
 * with the whole hours elapsed since TileTimestamps.referenceTime at save time. Loading deletes
 * expired rows and passes the data through the provider's tileDatabase modifier; layered providers
 * load one tile per layer and merge them into one image. Saving goes through the same modifier,
 * and saveTileLimited first trims the table, at most every five minutes, to 90% of the loader's
 * maxTiles.
 */
package app.locus.tiles;


import kotlin.text.StringsKt;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import app.auth2.SessionSetting;
import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.image2.FetchResult;
import lf.MapUtils;
import app.tiles.TileDatabase2;
import app.tiles.TileTimestamps;
import app.tiles3.CachedImageRequest;
import app.tiles3.MapTileRenderer;
import app.tiles3.TileCacheBase;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.util4.AppUtils;
import app.util5.AppHelper;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.MapPrefs;

import java.util.ArrayList;
import java.util.List;

import results.TileResult;

import app.io.StreamCloser;


import tiles.TileContent;
import tiles.TileRequest;

public final class TileDatabaseHelper {

    public final OnlineMapProvider mapSource;
    /**
     * Handle cached by getDatabase; it stays null while opening fails.
     */
    public TileDatabase2 database;
    public int failedLoads;
    /**
     * 0 means the five-minute trim window in saveTileLimited has not started yet.
     */
    public long lastLimitCheck;
    public TileDatabase2 writableDatabase;

    public TileDatabaseHelper(OnlineMapProvider mapSource) {
        this.mapSource = mapSource;
    }

    /**
     * The database is built only while the field is null, so a failed open is tried again on every
     * call, and the returned value may be null.
     */
    public final TileDatabase2 getDatabase() {
        TileDatabase2 db = database;
        if (database == null) {
            OnlineMapProvider provider = mapSource;
            db = provider.buildRequest(provider.getDatabasePath());
            database = db;
        }

        if (db == null) {
            int failedLoads = this.failedLoads + 1;
            this.failedLoads = failedLoads;
            // warn the user only on every 1000th failed attempt
            if (failedLoads % 1000 == 0) {
                // With this test the warning appears at the 1000th, 2000th and later
                // multiple-of-1000 failures, not for each one.
                String msg = ResourceStrings.getString(R.string.problem_with_map_database_file_load_X, String.valueOf(failedLoads));
                ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
                toast.text = msg;
                toast.show3(0L);
            }
        }

        return database;
    }

    /**
     * Returns a TileResult whose data stays null when the tile is missing, expired or fails to
     * load. With useFallback, expiration is validHours during the expiry test and is then replaced
     * by expirationLimit before the result is returned.
     */
    public final TileResult loadTile5(TileDatabase2 database, String type, int x, int y, int zoom, boolean useFallback) {
        TileResult result = new TileResult();
        if (useFallback) {
            result.expiration = mapSource.getPrimaryLoader().validHours;
        }

        // tiles are stored with an inverted zoom level
        int newZoom = 25 - zoom;
        Cursor cursor = null;
        try {
            StringBuilder builder = new StringBuilder(50);
            // A null or empty type adds no type condition, so a row of any type can match.
            if (type != null && type.length() > 0) {
                builder.append("type==");
                builder.append(DatabaseUtils.sqlEscapeString(type));
                builder.append(" AND ");
            }
            // For type "base", x 3, y 5 and zoom 10 the selection is type=='base' AND x=='3' AND
            // y=='5' AND z=='15'; sqlEscapeString quotes the type and doubles any quotes inside
            // it.
            String selection = builder.append("x=='").append(x).append("' AND y=='").append(y)
                    .append("' AND z=='").append(newZoom).append("'").toString();
            SQLiteDatabase readable = database.getRequestData();
            // Without a readable handle no query runs and the result comes back without data.
            if (readable != null) {
                cursor = AppUtils.queryTable(readable, "tiles", TileDatabase2.columns, selection, 504);
            }
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 holds the hour stamp written by saveTile3 and column 1 the tile bytes.
                result.age = cursor.getInt(0);
                // an expired tile is removed instead of returned
                if (result.expiration != Integer.MAX_VALUE && !(Boolean) MapPrefs.ignoreTileExpiration.value()
                        && (int) ((ServiceHelpers.getNtpTime() - ((Number) TileTimestamps.referenceTime.getValue()).longValue()) / 1000L / 3600L)
                        - result.age >= result.expiration) {
                    // Example: 1000 hours after the reference time, a stamp of 990 and an
                    // expiration of 10 give 10 >= 10, so the row is deleted; an expiration of
                    // Integer.MAX_VALUE or the ignoreTileExpiration preference keeps it. The
                    // cursor is closed before the delete on the same selection.
                    StreamCloser.closeQuietly(cursor);
                    // The row is deleted only when the database allows writes and a writable
                    // handle opens; either way no data is returned.
                    if (database.canWrite) {
                        SQLiteDatabase writable = database.openWritable();
                        if (writable != null) {
                            writable.delete("tiles", selection, null);
                        }
                    }
                } else {
                    result.data = cursor.getBlob(1);
                }
            }
        } catch (Exception e) {
            // Any exception is logged only when the category's minimum priority is 6 or lower, and
            // the result goes back without data.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), "loadTile(" + x + ", " + y + ", " + newZoom + ")", e);
            }
        } finally {
            if (cursor != null) {
                StreamCloser.closeQuietly(cursor);
            }
        }

        AppHelper modifier = mapSource.tileDatabase;
        // This lock on the provider's modifier is the same one saveTile3 takes, so reading and
        // writing through the modifier never overlap.
        synchronized (modifier) {
            byte[] loadedData = (byte[]) result.data;
            // bindItem runs only for non-empty data other than a one-byte array holding 16.
            if (loadedData != null && loadedData.length != 0 && (loadedData.length != 1 || loadedData[0] != 16)) {
                modifier.bindItem(result);
            }
        }

        if (useFallback) {
            result.expiration = mapSource.getPrimaryLoader().expirationLimit;
        }

        return result;
    }

    /**
     * With no layers this is a single untyped loadTile5. Otherwise each layer is loaded by its key
     * and decoded in order, and the images are merged into one tileSize by tileSize tile;
     * preferMostRecent is passed on as useFallback.
     */
    public final TileResult loadTiles(
            TileDatabase2 database, List layers, int x, int y, int zoom, boolean preferMostRecent) {
        if (layers != null && !layers.isEmpty()) {
            ArrayList resultList = new ArrayList();
            ArrayList currentLayers = mapSource.collectLayers();
            int size = layers.size();
            for (int i = 0; i < size; i++) {
                SessionSetting layer = (SessionSetting) layers.get(i);
                TileResult newLayer = loadTile5(database, layer.key, x, y, zoom, preferMostRecent);
                // A special image without data is returned at once, and the layers after it are
                // not loaded.
                if (MapTileRenderer.isSpecialTile((Bitmap) newLayer.image) && (byte[]) newLayer.data == null) {
                    return newLayer;
                }

                // without the base tile nothing is merged
                if (i == 0 && currentLayers != null && !currentLayers.isEmpty()
                        && StringsKt.equals(((SessionSetting) currentLayers.get(0)).key, layer.key, true)) {
                    byte[] dataToMerge = (byte[]) newLayer.data;
                    if (dataToMerge == null || dataToMerge.length == 0) {
                        Exception exception = new Exception();
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 5) {
                            ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logWarning(Logger.buildTag(category, null),
                                            "loadTile(" + database + ", " + layers + ", " + x + ", " + y + ", " + zoom
                                                    + ", " + preferMostRecent + "), missing base tile, tile: " + newLayer,
                                            exception);
                        }
                        // Breaking leaves resultList shorter than layers, so the size check below
                        // returns an empty TileResult.
                        break;
                    }
                }

                // Each layer keeps both its decoded image and its raw bytes for the merge.
                resultList.add(new FetchResult(MapUtils.decodeImageRequest(0, (byte[]) newLayer.data), (byte[]) newLayer.data));
            }

            // If any layer is missing, an empty TileResult is returned rather than a partly merged
            // tile.
            if (resultList.size() != layers.size()) {
                return new TileResult();
            }

            int layerCount = layers.size();
            int tileSize1 = mapSource.tileSize;
            FetchResult mergedTile = TileCacheBase.mergeImages2(0, resultList, layerCount, tileSize1, tileSize1);
            byte[] mergedData = mergedTile != null ? mergedTile.data : null;
            Bitmap bitmap = null;
            if (mergedTile != null) {
                TileContent content = mergedTile.content;
                if (content != null) {
                    bitmap = content.image;
                }
            }
            // The merged bytes and bitmap may each be null when the merge yields nothing.
            return new TileResult(mergedData, bitmap);
        }

        return loadTile5(database, null, x, y, zoom, preferMostRecent);
    }

    /**
     * Without layers the cached images are merged straight away and nothing is saved. With layers,
     * each request marked stored is first saved under its layer key, and the merge then runs the
     * same way; the save results are not checked.
     */
    public final FetchResult mergeTiles(
            TileDatabase2 database, TileRequest request, ArrayList cachedImages, List imageRequests, boolean forceDownload) {
        int height = request.height;
        int width = request.width;
        if (!mapSource.hasLayers()) {
            return TileCacheBase.mergeImages2(request.keyHash, cachedImages, imageRequests.size(), width, height);
        }

        for (CachedImageRequest imageRequest : (List<CachedImageRequest>) imageRequests) {
            if (imageRequest.stored) {
                SessionSetting layerInfo = imageRequest.callback;
                String layerKey = layerInfo.key;
                int tileX = request.x;
                int tileY = request.y;
                // request.tileSize is passed as the zoom argument of saveTile3.
                int zoomLevel = request.tileSize;
                byte[] imageData = imageRequest.imageData;
                saveTile3(database, layerKey, tileX, tileY, zoomLevel, imageData, forceDownload);
            }
        }
        return TileCacheBase.mergeImages2(request.keyHash, cachedImages, imageRequests.size(), width, height);
    }

    /**
     * Returns true without writing when the save is not forced and the loader's validHours is 0 or
     * less; otherwise it returns saveTile2's result, or false after an exception.
     */
    public final boolean saveTile3(
            TileDatabase2 database, String type, int x, int y, int zoom, byte[] imageData, boolean forceDownload) {
        byte[] dataToSave = imageData;
        if (!forceDownload && mapSource.getPrimaryLoader().validHours <= 0) {
            return true;
        }

        AppHelper modifier = mapSource.tileDatabase;
        synchronized (modifier) {
            // Null or empty data is logged and saved as null, a one-byte array holding 16 is saved
            // unchanged, and any other data is transformed by the modifier under its lock.
            if (imageData != null && imageData.length != 0) {
                if (imageData.length != 1 || imageData[0] != 16) {
                    dataToSave = modifier.transformBytes(imageData);
                }
            } else {
                com.dradenia.android.library.logger.Logger.logException(new Exception(), "modifyDataBeforeSave(null), null data");
                dataToSave = null;
            }
        }

        // The same 25 - zoom inversion as in loadTile5, so a tile saved here is found again there.
        int adjustedZoom = 25 - zoom;
        try {
            // The stamp is whole hours since the reference time: 7,200,000 ms after it gives
            // 7200000 / 1000 / 3600 = 2.
            return database.saveTile2(type, x, y, adjustedZoom,
                    (int) ((ServiceHelpers.getNtpTime() - ((Number) TileTimestamps.referenceTime.getValue()).longValue()) / 1000L / 3600L),
                    dataToSave);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null),
                                "saveTile(" + type + ", " + x + ", " + y + ", " + adjustedZoom + ")", e);
            }
            return false;
        }
    }

    /**
     * Trimming runs only for saves that are not forced and when maxTiles is above 0; the tile
     * itself is then saved through saveTile3 unless the provider has layers.
     */
    public final boolean saveTileLimited(
            TileDatabase2 database, TileRequest request, byte[] imageData, boolean forceDownload) {
        if (!forceDownload && mapSource.getPrimaryLoader().maxTiles > 0) {
            // The first call only starts the five-minute clock, so no trim happens on it.
            if (lastLimitCheck == 0L) {
                lastLimitCheck = System.currentTimeMillis();
            }

            // trim the cache at most once per five minutes
            if (lastLimitCheck + 300000L < System.currentTimeMillis()) {
                // The clock is reset before trimming, so a failed trim also waits five minutes
                // before the next try.
                lastLimitCheck = System.currentTimeMillis();
                int tileLimit = mapSource.getPrimaryLoader().maxTiles;
                long start = System.currentTimeMillis();
                if (tileLimit >= 0) {
                    // For example, maxTiles 1000 gives a limit of 900 rows to keep.
                    int limit = (int) (tileLimit * 0.9);
                    StringBuilder sb = new StringBuilder();
                    Cursor query = null;
                    trim:
                    {
                        int totalCount;
                        String rowIdsToDelete;
                        int result = 0;
                        try {
                            SQLiteDatabase readable = database.getRequestData();
                            if (readable == null) {
                                break trim;
                            }

                            // Rows come sorted by column s in descending order, and the first
                            // limit rows in that order are the ones kept.
                            query = readable.query("tiles", new String[]{"rowid"}, null, null, null, null, "s DESC");
                            totalCount = query.getCount();
                            // A table with fewer rows than the limit is left as it is.
                            if (totalCount < limit) {
                                break trim;
                            }

                            // everything past the limit gets deleted
                            query.move(limit);
                            sb.append("rowid IN (");
                            boolean notFirst = false;
                            while (query.moveToNext()) {
                                if (notFirst) {
                                    sb.append(",");
                                }
                                sb.append(query.getInt(0));
                                notFirst = true;
                            }
                            rowIdsToDelete = sb.append(")").toString();
                        } catch (Exception e) {
                            LogCategory category = LogCategory.DEFAULT;
                            if (category.minPriority.value <= 6) {
                                ILogger logger = Logger.logger;
                                (logger != null ? logger : LoggerDefault.INSTANCE)
                                        .logError(Logger.buildTag(category, null), "limitNumberOfTiles(" + limit + ")", e);
                            }
                            // After a query error nothing is deleted.
                            break trim;
                        } finally {
                            if (query != null) {
                                StreamCloser.closeQuietly(query);
                            }
                        }

                        SQLiteDatabase writable = database.openWritable();
                        if (writable != null) {
                            // result stays 0 when no writable handle opens.
                            result = writable.delete("tiles", rowIdsToDelete, null);
                        }

                        // The summary is logged only when the category's minimum priority is 3 or
                        // lower, with the elapsed time in milliseconds.
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 3) {
                            ILogger logger = Logger.logger;
                            long elapsed = System.currentTimeMillis() - start;
                            (logger != null ? logger : LoggerDefault.INSTANCE)
                                    .logInfo(Logger.buildTag(category, null),
                                            "limitNumberOfTiles(" + limit + "), deleted:" + result + ", limit:" + limit
                                                    + ", total:" + totalCount + ", time:" + elapsed);
                        }
                    }
                }
            }
        }

        // Providers with layers save nothing here and report true; mergeTiles is where per-layer
        // tiles are written.
        return !mapSource.hasLayers()
                ? saveTile3(database, null, request.x, request.y, request.tileSize, imageData, forceDownload)
                : true;
    }
}
