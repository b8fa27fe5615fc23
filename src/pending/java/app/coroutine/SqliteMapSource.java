/*
 * Serves map tiles and zoom metadata from an SQLite map file as a file-backed map source.
 * createZoomLevels reads the database (pack id, map type, zoom list, per-zoom bounds, center,
 * icon), builds one config record per zoom and serializes them. readZoomLevels reads the same
 * fields back in the same order. Both go through checkValidity and setMapType, and setMapType ends
 * by calling onLoaded, which rebuilds the layer lists, scale factor and refresh flag. Tiles flow
 * createRequest → loadTile3 → fetchTile over one lazily opened connection, guarded by lock and
 * closed by closeDatabase after each zoom pass and in onInit.
 */
package app.coroutine;

import app.mapmanager.SortComparator2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;

import app.colors.BitmapUtils;
import app.common.ResourceStrings;
import app.coordinate.ItemSerializer;
import app.coordinate.Note;
import app.coordinate.ServiceHelpers;
import app.dashboard.ui.DashboardLambda;
import app.dispatch6.MapInitState;
import app.dispatch6.OfflineMapManager;
import app.file.FileUtils;
import app.file.LocusFile;
import app.holder.MapChangedEvent;
import app.locus.tiles.ConnectionState;
import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;
import app.map.FileMapSource;
import app.map.MapConfigRecord;
import app.map.MapHelper;
import app.map.layer2.TileLayer;
import lf.MapUtils;
import app.account4.LoadPolicy;
import app.account4.UserManager2;
import app.auth2.SessionSetting;
import app.store.StoreItemUtils;
import app.tiles.TileBoundsProvider;
import app.tiles.TileDatabase2;
import app.tiles3.MapTileRenderer;
import app.util4.AppUtils;
import app.util5.AppHelper;
import app.util7.Dispatcher;
import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import org.greenrobot.eventbus.EventBus;
import tiles.TileContent;
import tiles.TileRequest;
import results.TileResult;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import geo.projection.GeometryUtils;
import app.exception.DatabaseCorruptException;
import geometry.GeoRect;
import tasks.FetchTask;
import shapes.Geometry2;
import helpers.FragmentHelper;
import resources.ResourceCloser;
import sources.ScaledTileProvider;
import streams.StreamCloser;
import views.ViewUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.core.MapConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import locus.api.objects.extra.Location;

public final class SqliteMapSource extends FileMapSource {

    /**
     * Created on first use by getDatabase and set back to null by closeDatabase; both synchronize
     * on lock, so a close cannot interleave with the creation of a new connection.
     */
    public TileDatabase2 dbConnection;
    public final Object lock;
    public final int iconResId;
    public String attribution;
    public float scaleFactor;
    public Note mapItem;
    public String packId;
    public final boolean supportsMetadata = true;
    /**
     * Every layer setting known for this map, filled by onLoaded either from the provider or from
     * the database "types" table.
     */
    public final ArrayList layers;
    /**
     * Subset of layers whose readFlag is true; fetchTile passes it to readTile so only these
     * layers are read.
     */
    public final ArrayList visibleLayers;
    /**
     * Set in onLoaded when the item carries a url key or the provider's tile database is not the
     * shared tile cache; while true, isLoadDirect returns false.
     */
    public boolean needsRefresh;
    /**
     * Outcome of the openDatabase probe, forced to false when the item is locked; it is passed
     * into each new TileDatabase2, into isAvailable, and it gates writeInfo2.
     */
    public boolean dbUsable;

    /**
     * True when the provider's secondary loader is a subscription that is not active; fetchTile
     * then returns only the expired-subscription bitmap.
     */
    public boolean unavailable;

    /**
     * Only defaults are set here; no database is opened until getDatabase is first called.
     */
    public SqliteMapSource(java.io.File file) throws java.io.IOException {
        super(file, 100206);
        this.lock = new Object();
        this.iconResId = R.drawable.ic_custom_map_sql;
        this.attribution = "";
        this.scaleFactor = 1.0F;
        this.packId = "";
        this.layers = new ArrayList();
        this.visibleLayers = new ArrayList();
    }

    @Override
    public final float getScale() {
        // Combines provider opacity with the "scaleFactor" metadata loaded in onLoaded, e.g.
        // opacity 0.8 and factor 2.0 give 1.6.
        return this.info.getOpacity() * this.scaleFactor;
    }

    @Override
    public final void readZoomLevels(ArrayList list, ByteArrayReader reader) {
        try {
            this.checkValidity();
            this.setMapType(reader.readInt());
            int count = reader.readInt();

            for(int i = 0; i < count; ++i) {
                list.add(MapConfigRecord.readRecord(reader));
            }

            this.saveCenter((Location)ServiceHelpers.readParcelable(reader, Location.class));
            this.packId = reader.readString();
        } finally {
            this.closeDatabase();
        }

    }

    @Override
    public final void createZoomLevels(ArrayList list, ByteArrayWriter writer) throws DatabaseCorruptException, IOException {
        try {
            this.checkValidity();
            TileDatabase2 database = this.getDatabase();
            // An unusable database fails the whole pass; the finally block still closes the
            // connection.
            if (!database.isAvailable(this.dbUsable)) {
                throw new DatabaseCorruptException("Map file is not usable (connection to DB cannot be initialized)");
            }

            // A missing "pack_id" entry becomes an empty string, which onLoaded treats as "no
            // pack" and skips the types table.
            String packIdValue = database.getMetaValue2("pack_id");
            if (packIdValue == null) {
                packIdValue = "";
            }

            this.packId = packIdValue;
            int mapTypeId = database.getMapTypeId2();
            this.setMapType(mapTypeId);
            int[] zooms = database.getZooms3();
            if (zooms.length == 0) {
                throw new DatabaseCorruptException("Cannot obtain zoom levels");
            }

            OnlineMapProvider provider = this.info;
            SQLiteDatabase db = Objects.requireNonNull(database.getWritableDatabase());
            // When the level and bounds arrays are empty or differ in length, the method returns
            // without adding records or writing anything to the writer.
            TileBoundsProvider boundsProvider = new TileBoundsProvider(zooms, provider, db, 1);
            int[] levels = (int[])boundsProvider.levels;
            if (levels.length == 0 || ((GeoRect[])boundsProvider.bounds).length == 0 || levels.length != ((GeoRect[])boundsProvider.bounds).length) {
                return;
            }

            GeoRect[] rects = (GeoRect[])boundsProvider.bounds;
            Location center = database.getCenter2();
            // A stored center that fails the validity check is discarded so the fallback below
            // replaces it.
            if (center != null && !StreamCloser.isValid(center)) {
                center = null;
            }

            if (center == null) {
                // Uses the midpoint of the first bounds rectangle, Y values first; for minY 10,
                // maxY 20, minX 30, maxX 50 the center is (15, 40).
                center = new Location((rects[0].minY + rects[0].maxY) / 2.0, (rects[0].minX + rects[0].maxX) / 2.0);
            }

            this.saveCenter(center);
            String icon = database.getMetaValue2("icon");
            Bitmap bitmap;
            // The "icon" metadata is Base64 image data; when it decodes, it is stored as PNG bytes
            // in the map's PNG file.
            if (icon != null && icon.length() != 0) {
                bitmap = BitmapUtils.decodeBitmapFromBase64(icon);
            } else {
                bitmap = null;
            }

            if (bitmap != null) {
                app.location3.FileUtils fileUtils = app.location3.FileUtils.instance;
                byte[] bytes = BitmapUtils.toPngBytes(bitmap);
                fileUtils.saveBytes(bytes, this.getPngFile(), false);
            }

            // writeInfo2 runs before the loop below, which overwrites levels in place, so it still
            // receives the stored zoom values.
            if (this.dbUsable) {
                database.writeInfo2(levels, mapTypeId, this.getCenter());
            }

            int length = levels.length;

            for(int i = 0; i < length; ++i) {
                // convert stored zoom level to map zoom
                levels[i] = 25 - levels[i];
                MapConfig config = this.info.buildConfig(levels[i]);
                Geometry2 geometry = GeometryUtils.toGeometry2(rects[i]);
                MapConfigRecord record = new MapConfigRecord(config);
                record.payload = geometry;
                list.add(record);
            }

            // Writes info.mapId rather than the raw type read above, since setMapType may have
            // replaced the provider; readZoomLevels feeds this value back into setMapType.
            writer.writeInt(this.info.mapId);
            writer.writeInt(list.size());
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                MapConfigRecord record = (MapConfigRecord)iterator.next();
                record.writeTo(writer);
            }

            ServiceHelpers.writeParcelable(writer, this.getCenter());
            writer.writeString(this.packId);
        } finally {
            this.closeDatabase();
        }

    }

    @Override
    public final void onLoaded() {
        // The flag is reset first, so a map with no subscription loader is always available here.
        this.unavailable = false;
        if (this.info.getSecondaryLoader().isSubscription()) {
            this.unavailable = !StoreItemUtils.isSubscriptionActive(this.info.getSecondaryLoader());
        }
        this.layers.clear();
        // Provider layers take priority; the database "types" table is read only when the provider
        // has none and a pack id is set.
        if (this.info.hasLayers()) {
            ArrayList providerLayers = this.info.collectLayers();
            if (providerLayers != null) {
                this.layers.addAll(providerLayers);
            }
        } else if (!StringsKt.isBlank(this.packId)) {
            ArrayList target = this.layers;
            TileDatabase2 database = this.getDatabase();
            String pack = this.packId;
            ArrayList result = null;
            SQLiteDatabase db = database.getWritableDatabase();
            // Without a database, a types table or a pack id, result stays null and an empty list
            // is added below.
            if (db != null && database.hasTypesTable && pack != null && pack.length() != 0) {
                ArrayList settings = new ArrayList();
                Cursor cursor = null;
                try {
                    cursor = AppUtils.queryTable(db, "types", (String[])null, (String)null, 510);

                    while(cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                        int level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        // Looks up a title by the stored name, using the name itself when no title
                        // is found.
                        String title = ResourceStrings.byKey(name, name);
                        boolean switchable = (cursor.getInt(cursor.getColumnIndexOrThrow("switchable")) == 1);
                        boolean initialVisibility = (cursor.getInt(cursor.getColumnIndexOrThrow("initial_visibility")) == 1);
                        // Each row becomes a setting keyed by its id, visible by default when
                        // initial_visibility is 1.
                        SessionSetting setting = new SessionSetting(String.valueOf(id), "", title, initialVisibility);
                        StringBuilder keyBuilder = new StringBuilder();
                        keyBuilder.append("KEY_B_MAP_LAYER_TYPE_p");
                        keyBuilder.append(pack);
                        keyBuilder.append("_l");
                        keyBuilder.append(setting.key);
                        // The stored key joins pack id and setting key, e.g. pack "abc" and key
                        // "5" give "KEY_B_MAP_LAYER_TYPE_pabc_l5", so visibility is kept per pack.
                        setting.storedValue = keyBuilder.toString();
                        // The row level is kept in version and the switchable column in enabled.
                        setting.version = level;
                        setting.enabled = switchable;
                        settings.add(setting);
                    }

                    DashboardLambda sortKeyExtractor = new DashboardLambda(25);
                    SortComparator2 comparator = new SortComparator2(sortKeyExtractor, 3);
                    app.collections2.ListSorter.sortWith(settings, comparator);
                    result = settings;
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(category, null), "getLayers(" + pack + ")", e);
                    }
                } finally {
                    if (cursor != null) {
                        StreamCloser.closeQuietly(cursor);
                    }
                }
            }

            if (result == null) {
                result = new ArrayList();
            }
            target.addAll(result);
        }

        this.visibleLayers.clear();
        // Only layers whose flag reads true are passed to tile reads.
        if (!this.layers.isEmpty()) {
            Iterator iterator = this.layers.iterator();

            while(iterator.hasNext()) {
                SessionSetting layer = (SessionSetting)iterator.next();
                if (layer.readFlag()) {
                    this.visibleLayers.add(layer);
                }
            }
        }

        // The value is trimmed, a comma becomes a dot and any U+FEFF character is removed before
        // parsing, so " 1,5" yields 1.5; a missing or blank value gives 1.0.
        String scaleValue = this.getDatabase().getMetaValue2("scaleFactor");
        float scale;
        if (scaleValue != null && !StringsKt.isBlank(scaleValue)) {
            String trimmed = StringsKt.trim(scaleValue).toString();
            Float parsed = StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
            scale = parsed != null ? parsed.floatValue() : 0.0F;
        } else {
            scale = 1.0F;
        }

        this.scaleFactor = scale;
        Note item = this.mapItem;
        boolean hasKey = AppHelper.hasText(item != null ? item.url : null);
        // The url key is the one fetchTile uses for decryption, so encrypted maps never take the
        // direct load path.
        this.needsRefresh = hasKey || this.info.tileDatabase != AppHelper.getTileCache();
    }

    /**
     * Probes whether the file can be opened as a usable tile database and records the answer in
     * dbUsable; a locked item sets false without touching the file.
     */
    public final void openDatabase() {
        try {
            if (this.mapItem != null) {
                if (this.mapItem.getLocked()) {
                    this.dbUsable = false;
                    return;
                }
            }

            String canonicalPath = this.mapFile.getCanonicalPath();
            TileDatabase2 dbConn = null;
            boolean isUsable = false;

            try {
                File file = new File(canonicalPath);

                // A missing file leaves isUsable false; the probe connection is always closed in
                // finally and never kept as dbConnection.
                if (file.exists()) {
                    dbConn = new TileDatabase2(12, canonicalPath, true, false);
                    isUsable = dbConn.isAvailable(true);
                }
            } catch (SQLiteException e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logWarning(Logger.buildTag(category, null), "open(), filePath:" + canonicalPath + ", e:" + e.getMessage(), null);
                }
            } finally {
                if (dbConn != null) {
                    ResourceCloser.closeQuietly(dbConn);
                }
            }
            this.dbUsable = isUsable;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from getCanonicalPath propagate unchecked
            // through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Safe to call repeatedly; after it, the next getDatabase call opens a fresh connection.
     */
    public final void closeDatabase() {
        synchronized(this.lock) {
            // if connection is open, close it
            if (this.dbConnection != null) {
                ResourceCloser.closeQuietly(this.dbConnection);
            }
            this.dbConnection = null;
        }
    }

    /**
     * Double-checked creation under lock; dbUsable is read only at creation, so a later change to
     * it takes effect only after closeDatabase.
     */
    public final TileDatabase2 getDatabase() {
        try {
            if (this.dbConnection == null) {
                synchronized(this.lock) {
                    if (this.dbConnection == null) {
                        this.dbConnection = new TileDatabase2(12, Objects.requireNonNull(this.mapFile.getCanonicalPath()), this.dbUsable, false);
                    }
                }
            }
            return this.dbConnection;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * With an attached item, the item is checked against the file and a user fetch is started;
     * without one the file is probed through openDatabase. In the item branch openDatabase is not
     * called, so dbUsable keeps its earlier value unless the item is locked.
     */
    public final void checkValidity() {
        this.unavailable = false;
        if ((this.mapInfo != null ? this.mapInfo.item : null) != null) {
            Note item = this.mapInfo.item;
            if (item.getLocked()) {
                this.dbUsable = false;
            }
            ItemSerializer mapData = this.mapInfo;
            LocusFile mf = new LocusFile(this.mapFile);
            boolean forceLoad;
            // forceLoad is true only while OfflineMapManager.state is INITIALIZING; it is stored
            // on the task and passed negated to fetchUser.
            if (MapInitState.INITIALIZING == OfflineMapManager.state) {
                forceLoad = true;
            } else {
                forceLoad = false;
            }
            Dispatcher listener = new Dispatcher(this, 13);
            Note note = mapData.item;

            if (note != null && FileUtils.isFileValid2(mf)) {
                // The file counts as invalid when the author is empty, the author does not match
                // the file name, or a nonzero creation time differs from the file's last-modified
                // time; the listener is attached and no fetch starts.
                if (note.author.length() == 0 || !ViewUtils.matches(note.author, mf.getName()) || note.getCreatedAt() != 0L && mf.document.lastModified() != note.getCreatedAt()) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        logger.logWarning(Logger.buildTag(category, null), "isValid(" + mf + "), invalid file", null);
                    }
                    listener.attachTask();
                    return;
                }

                // For an unlocked item the listener is attached right away, and the user fetch
                // below runs in both cases.
                if (!note.getLocked()) {
                    listener.attachTask();
                }

                UserManager2 userManager = UserManager2.INSTANCE;
                FetchTask task = new FetchTask();
                task.source = mapData;
                task.note = note;
                task.file = mf;
                task.forceLoad = forceLoad;
                task.listener = listener;
                userManager.fetchUser(20293, task, !forceLoad, LoadPolicy.CACHED);
                return;
            }

            // A missing note or an invalid file both end here: a warning is logged and the
            // listener is attached without fetching.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(Logger.buildTag(category, null), "isValid(), item is not valid, file:" + mf, null);
            }

            listener.attachTask();
            return;
        }
        this.openDatabase();
    }

    /**
     * Order matters: an item without a resolved mapItem yields the invalid-account tile before the
     * subscription check, and both error tiles set image with null data so loadTile3 uses the
     * image.
     */
    public final TileResult fetchTile(TileRequest request) {
        if ((this.mapInfo != null ? this.mapInfo.item : null) != null && this.mapItem == null) {
            TileResult mapSnapshot = new TileResult();
            mapSnapshot.data = null;
            mapSnapshot.image = MapTileRenderer.invalidAccountBitmap;
            return mapSnapshot;
        }
        // map is locked (subscription expired), show only error tile
        if (this.unavailable) {
            TileResult mapSnapshot = new TileResult();
            mapSnapshot.data = null;
            mapSnapshot.image = MapTileRenderer.subscriptionExpiredBitmap;
            return mapSnapshot;
        }
        OnlineMapProvider provider = this.info;
        TileDatabase2 db = this.getDatabase();
        int wrappedX = request.previousX;
        int reqY = request.previousY;
        int reqZoom = request.previousZoom;
        // Coordinates come from the previous* fields set by createRequest, so x is already wrapped
        // for the zoom.
        TileResult mapSnapshot = provider.getFallbackSource().readTile(db, this.visibleLayers, wrappedX, reqY, reqZoom, false);
        if ((byte[])mapSnapshot.data != null && AppHelper.hasText(this.mapItem != null ? this.mapItem.url : null)) {
            // decrypt data
            byte[] data = (byte[])mapSnapshot.data;
            // The key is the UTF-8 bytes of the item's url; when decryption returns null the tile
            // becomes the invalid-account bitmap.
            byte[] key = this.mapItem.url.getBytes(Charsets.UTF_8);
            mapSnapshot.data = app.classmap.FileUtils.decryptNoPadding(data, key, false);
            if (mapSnapshot.data == null) {
                mapSnapshot.image = MapTileRenderer.invalidAccountBitmap;
            }
        }
        return mapSnapshot;
    }

    /**
     * Chooses the tile provider for this map. The first stored tile is decoded to learn its pixel
     * width; tileSize stays -1 when no tile decodes or the query fails.
     */
    public final void setMapType(int mapType) {
        try {
            ILogger defaultLogger = LoggerDefault.INSTANCE;
            TileDatabase2 database = this.getDatabase();
            int tileSize = -1;
            OnlineMapProvider fallbackProvider = null;
            Cursor cursor = null;
            try {
                SQLiteDatabase db = database.getWritableDatabase();
                if (db != null) {
                    cursor = AppUtils.queryTable(db, "tiles", TileDatabase2.TILE_COLUMNS, null, 380);
                } else {
                    cursor = null;
                }
                if (cursor != null && cursor.moveToFirst()) {
                    TileContent content = MapUtils.decodeImageRequest(0, cursor.getBlob(1));
                    Bitmap bitmap = content.bitmap;
                    if (bitmap != null && !content.isInvalid()) {
                        tileSize = bitmap.getWidth();
                    }
                }
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = defaultLogger;
                    }
                    logger.logError(Logger.buildTag(category, null), "getTileSize()", e);
                }
            } finally {
                if (cursor != null) {
                    StreamCloser.closeQuietly(cursor);
                }
            }

            // A registered provider is used when mapType is positive and not 6, or the width is
            // 256, or it is no multiple of 256 (which includes -1). Otherwise, e.g. type 6 with
            // 512-pixel tiles, a ScaledTileProvider with scale 512 / 256 = 2.0 is used.
            if (mapType > 0 && mapType != 6 || tileSize == 256 || tileSize % 256 != 0) {
                OnlineManager manager = OnlineManager.instance;
                ConnectionState state = ConnectionState.OFFLINE;
                OnlineMapProvider provider = manager.getMap(mapType);
                // A provider missing from OnlineManager or not allowed offline is dropped, and the
                // current info is kept.
                if (provider == null || !MapHelper.checkAccess(provider, state).isAllowed()) {
                    provider = null;
                }
                if (provider == null) {
                    provider = this.info;
                }
                this.info = provider;
                // A layered provider needs a "type" column in the tiles table; without it provider
                // 6 is used, and requireNonNull throws when that provider is missing or not
                // allowed.
                if (provider.hasLayers()) {
                    SQLiteDatabase db = this.getDatabase().getWritableDatabase();
                    if (db == null || !AppUtils.hasColumn(db, "tiles", "type")) {
                        LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 6) {
                            ILogger logger = Logger.logger;
                            if (logger == null) {
                                logger = defaultLogger;
                            }
                            logger.logError(Logger.buildTag(category, null),
                                    "setOnlineMapType(" + mapType
                                    + "), map no longer exists, cannot be initialized or 'layers' system do not match",
                                    null);
                        }
                        OnlineMapProvider defaultProvider = manager.getMap(6);
                        if (defaultProvider != null && MapHelper.checkAccess(defaultProvider, state).isAllowed()) {
                            fallbackProvider = defaultProvider;
                        }
                        this.info = Objects.requireNonNull(fallbackProvider);
                    }
                }
                // When the unavailable flag is set, a MapChangedEvent is posted on the default
                // EventBus.
                if (this.unavailable) {
                    long expiration = this.info.getSecondaryLoader().expirations[0];
                    EventBus.getDefault().post(new MapChangedEvent());
                }
            } else {
                (this.info = new ScaledTileProvider(1, 6)).setTileScale(tileSize / 256.0F);
            }
            // onLoaded must come after the provider is settled, since it reads info for layers,
            // the subscription loader and the tile database.
            String attributionValue = this.getDatabase().getMetaValue2("attribution");
            this.attribution = attributionValue == null ? "" : attributionValue;
            this.onLoaded();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final TileRequest createRequest(TileLayer layer, MapConfig config, int x, int y, int level) {
        TileRequest mapTile = super.createRequest(layer, config, x, y, level);
        int zoom = config.C;
        int wrappedX = this.info.wrapTileIndex(x, zoom);
        mapTile.previousX = wrappedX;
        mapTile.previousY = y;
        mapTile.previousZoom = zoom;
        return mapTile;
    }

    @Override
    public final void onInit() {
        // Dropping the connection here lets the next getDatabase reopen it with the current
        // dbUsable value.
        this.closeDatabase();
    }

    @Override
    public final int getIconRes() {
        return this.iconResId;
    }

    @Override
    public final boolean isLoadDirect() {
        // Requires both the parent's condition and needsRefresh being false.
        return super.isLoadDirect() && !this.needsRefresh;
    }

    @Override
    public final TileContent loadTile3(TileRequest request) {
        try {
            TileResult mapSnapshot = this.fetchTile(request);
            Bitmap image = (Bitmap)mapSnapshot.image;
            int tileHash = request.keyHash;
            if (image != null) {
                TileContent result = new TileContent(tileHash);
                result.setImageWithValidity(image, true);
                return result;
            } else {
                return MapUtils.decodeImageRequest(tileHash, (byte[])mapSnapshot.data);
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                if (logger == null) {
                    logger = LoggerDefault.INSTANCE;
                }
                logger.logWarning(Logger.buildTag(category, null), "directDownload(" + request + ")", e);
            }

            return MapUtils.createDefaultImageRequest(request.keyHash);
        }
    }

    @Override
    public final boolean removeFromIndex() {
        try {
            // SQLite keeps its rollback journal next to the database as path plus "-journal"; it
            // is removed before the parent entry is removed.
            app.location3.FileUtils.deleteQuietly(new File(this.mapFile.getCanonicalPath() + "-journal"), true);
            return super.removeFromIndex();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final CharSequence getDescription() {

        // Attribution from the database metadata wins; the provider's attribution is used only
        // when it is empty.
        if (AppHelper.hasText(this.attribution)) {
            return this.attribution;
        }

        return this.info.buildAttribution();
    }

    @Override
    public final boolean hasCache() {
        // supportsMetadata is final and true, so this always reports a cache.
        return this.supportsMetadata;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs; callers write throw
        // rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
