/*
 * Draws map tiles from local file map sources: one active source plus child sources layered above
 * it. initTiles asks each source for tiles at the current scale through addSourceTiles, which
 * limits the request area to the matching zoom level's coverage and, for composite sources, to
 * levels that intersect the visible area. createTile then turns each tile into a request from
 * whichever source currentSource points at. After each draw, drawTiles records which source
 * supplied most tiles and may launch a throttled background auto-load task. The active source is
 * changed through setSource, which prepares it and refreshes the layer.
 */
package app.map.layer2;

import android.graphics.Canvas;

import app.backup.ComposeLambda2;
import app.map3.MapCamera;
import app.coroutine.CompositeMapSource;
import app.coroutine.MapSourceZoomLevel;
import app.coroutine.OsmMapFile;
import app.coroutine.ZoomScaleState;
import app.dispatch.MapTaskCoroutine;
import app.draw.DrawLambda;
import app.errors.ErrorFormatter;
import forms.FormScopes;
import org.locationtech.jts.geom.Geometry;
import app.logging4.LogCategories;
import app.map.FileMapSource;
import app.map.MapConfigRecord;
import app.map.MapSource;
import app.map.layer.GeometryOverlay;
import app.map.layer.MapItem;
import app.map.layer.MapItemManager;
import app.map.view.MapContent;
import app.maptiles.MapRendererBase;
import app.premium.Restrictions;
import app.text.StringFormatter;
import app.threads.TaskDispatchers;
import app.tiles.TileContentHandler;
import app.tiles.TileSettings;
import app.util4.AppUtils;
import geo.projection.GeometryUtils;
import tiles.TileContent;
import tiles.TileRequest;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.core.MapConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class LocalMapLayer extends TileLayer {

    /**
     * initTiles switches this between the active source and each child before adding their tiles,
     * and createTile reads it, so it must point at the source whose tiles are being generated.
     */
    public FileMapSource currentSource;       // Source being consulted for the tiles requested now
    public FileMapSource activeSource; // Source set to this layer
    /**
     * setSource also resets this to the new source; drawTiles replaces it with the FileMapSource
     * backing most drawn tiles, or null.
     */
    public FileMapSource quickSource;  // Source with most tiles in the last drawn frame
    public FileMapSource extraSource;

    /**
     * Built from hashCode, so each layer instance has its own key; onMapConfigSet adds the
     * coverage overlay under it and destroy removes it.
     */
    public final String cacheTag = StringFormatter.concat(hashCode(), "MAP_ITEM_COVERAGE_");

    /**
     * Extra sources drawn above the active one; initTiles gives the child at index i the order 100
     * + i, and destroy calls onInit on each before clearing the list.
     */
    public final ArrayList<FileMapSource> childLayers = new ArrayList<>();

    /** The map set to this layer; autoLoadMaps (MapTaskCoroutine kind 25) reads it. */
    public final FileMapSource getCurrentMap() {
        return activeSource;
    }

    /** The maps drawn on top of the current map; autoLoadMaps (MapTaskCoroutine kind 25) fills them. */
    public final ArrayList<FileMapSource> getAdditionalMaps() {
        return childLayers;
    }

    public LocalMapLayer(MapContent mapView) {
        super(mapView);
    }

    @Override
    public final String getLayerName() {
        MapSource mapSource = this.activeSource;
        // Falls back to "-" both when no source is set and when the source has no title.
        return mapSource != null ? mapSource.getTitle() != null ? mapSource.getTitle() : "-" : "-";
    }

    @Override
    public final int getDefaultZoom() {
        return TileSettings.defaultZoom;
    }

    @Override
    public final void onMapConfigSet() {
        // The coverage overlay is shown only when the export feature is enabled and the active
        // source lists zoom levels; otherwise nothing is added.
        if (Restrictions.getFeatureExport().isEnabled()) {
            FileMapSource mapSource = activeSource;
            if (mapSource != null) {
                ArrayList<MapConfigRecord> zoomLevels = mapSource.zoomLevels;
                if (zoomLevels != null) {
                    // find zoom level matching current map config
                    Iterator<MapConfigRecord> iterator1 = zoomLevels.iterator();
                    MapConfigRecord tbr = null;
                    while (iterator1.hasNext()) {
                        MapConfigRecord mapConfigRecord = iterator1.next();
                        // The first record with the same scale as the current map config wins;
                        // later matches are ignored.
                        if (mapConfigRecord.config.isSameScale(mapConfig)) {
                            tbr = mapConfigRecord;
                            break;
                        }
                    }

                    // show coverage of this zoom level
                    if (tbr != null) {
                        MapItemManager itemManager = map.getItemManager();
                        MapItem item = new GeometryOverlay(tbr.payload);
                        // Added under cacheTag, using the overlay's own zoom level.
                        itemManager.addItem2(cacheTag, item, item.zoomLevel);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void reset() {
        super.reset();
        FileMapSource mapSource = this.activeSource;
        if (mapSource != null) {
            // After the base reset, the active source is notified through onLoaded.
            mapSource.onLoaded();
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        MapSource mapSource = this.activeSource;

        if (mapSource != null) {
            // Releases the active source with onInit before setSource(null), which also clears
            // quickSource and refreshes the layer.
            mapSource.onInit();
        }
        setSource(null);
        for (FileMapSource mapSource1 : childLayers) {
            mapSource1.onInit();
        }
        childLayers.clear();

        // The overlay is removed only under the same export-feature condition under which
        // onMapConfigSet adds it.
        if (Restrictions.getFeatureExport().isEnabled()) {
            MapItemManager itemManager = map.getItemManager();
            itemManager.removeItem(cacheTag);
        }
    }

    /**
     * Generates tile requests for one source at the given config. order is 0 for the active
     * source, 1 and 2 for its neighbouring levels and 100 and up for child layers, and it is
     * passed on both as is and as order * 1000 plus a level index.
     */
    public final void addSourceTiles(FileMapSource source, MapConfig config, int order) {
        if (source instanceof CompositeMapSource) {
            CompositeMapSource src = (CompositeMapSource) source;

            // Null check: getClass() throws NullPointerException when config is null.
            config.getClass();
            ArrayList<MapSourceZoomLevel> zoomLevels = new ArrayList<>();

            // find the last bucket that contains a level of the same scale
            Iterator<ZoomScaleState> it = src.scaleBuckets.iterator();
            ZoomScaleState bucket = null;
            // The break leaves only the inner loop, so scanning continues and the last bucket
            // holding a same-scale level is the one kept.
            while (it.hasNext()) {
                ZoomScaleState b = it.next();

                Iterator<MapSourceZoomLevel> it2 = b.history.iterator();
                while (it2.hasNext()) {
                    MapSourceZoomLevel mapSourceZoomLevel = it2.next();
                    MapConfig mapConfig = mapSourceZoomLevel.zoomLevel.config;

                    if (mapConfig.isSameScale(config)) {
                        bucket = b;
                        break;
                    }
                }
            }

            // Every level in that bucket's history is considered, not just the matching one; with
            // no matching bucket the list stays empty.
            if (bucket != null) {
                ArrayList<MapSourceZoomLevel> bucketHistory = bucket.history;
                if (bucketHistory != null) {
                    zoomLevels.addAll(bucketHistory);
                }
            }

            // request tiles of all levels that intersect the visible area
            Geometry visibleArea = map.getVisibleArea().getGeometry();
            int added = 0;
            for (int i = 0, size = zoomLevels.size(); i < size; i++) {
                MapSourceZoomLevel item = zoomLevels.get(i);
                MapConfigRecord mapConfigRecord1 = item.zoomLevel;
                MapConfig mapConfig2 = mapConfigRecord1.config;
                if (GeometryUtils.intersects(mapConfigRecord1.payload, visibleArea)) {
                    Geometry geometry2 = src.isCoverageEnabled() ? mapConfigRecord1.payload : null;
                    // Each intersecting level gets its own value order * 1000 + i; for example,
                    // the child at order 101 with level index 3 gives 101003. Coverage is passed
                    // only when the source has it enabled.
                    generateRequests(mapConfig2, geometry2, mapConfig2.scale, (order * 1000) + i, order);
                    added++;
                }
            }
            // Calls with a nonzero order stop here even when nothing was requested; only the
            // active source (order 0) falls back.
            if (added != 0 || order != 0)
                return;

            // nothing visible, use the first level
            MapConfigRecord mapConfigRecord3 = zoomLevels.get(0).zoomLevel;
            MapConfig mapConfig3 = mapConfigRecord3.config;
            Geometry geometry22r = source.isCoverageEnabled() ? mapConfigRecord3.payload : null;
            generateRequests(mapConfig3, geometry22r, mapConfig3.scale, order * 1000, order);

        } else {
            ArrayList<MapConfigRecord> zoomLevels2 = source.zoomLevels;
            MapConfigRecord zoomLevel = null;

            Iterator<MapConfigRecord> iterator1 = zoomLevels2.iterator();
            while (iterator1.hasNext()) {
                MapConfigRecord mapConfigRecord = iterator1.next();

                // Non-composite sources use the first record of equal scale; its payload is the
                // area, falling back to the whole source coverage when no record matches or the
                // payload is null.
                if (mapConfigRecord.config.isSameScale(config)) {
                    zoomLevel = mapConfigRecord;
                    break;
                }
            }

            Geometry geometry2 = null;

            if (zoomLevel != null) {
                geometry2 = zoomLevel.payload;
            }

            if (geometry2 == null) {
                geometry2 = source.getCoverage();
            }

            // With coverage disabled the area passed is null instead of a geometry.
            Geometry geometry22 = source.isCoverageEnabled() ? geometry2 : null;
            generateRequests(config, geometry22, config.scale, order * 1000, order);
        }
    }

    @Override
    public final ArrayList loadMapConfigs(boolean z) {
        // The flag is ignored; each call builds a fresh list from the active source's zoom levels.
        return collectConfigs(activeSource);
    }

    @Override
    public final TileRequest createTile(MapConfig mapConfig, int tileX, int tileY, int displayZoom) {
        MapSource mapSource = this.currentSource;
        // A current source is required: getClass() throws NullPointerException when currentSource
        // is null.
        mapSource.getClass();
        return mapSource.createRequest(this, mapConfig, tileX, tileY, displayZoom);
    }

    @Override
    public final int getTileOffset() {
        MapSource mapSource = this.activeSource;
        if (mapSource != null) {
            // Offset is the active source's order, or 0 when no source is set.
            return mapSource.getOrder();
        }
        return 0;
    }

    @Override
    public final void initTiles() {
        // Requests start from the active source; the child loop below moves currentSource on, and
        // it stays at the last child afterwards.
        this.currentSource = this.activeSource;
        MapCamera mapCamera = this.viewport;
        FileMapSource mapSource = this.activeSource;
        if (mapSource != null) {
            ArrayList<MapConfigRecord> array = mapSource.zoomLevels;
            MapConfig mapConfig = this.mapConfig;
            mapConfig.getClass();

            addSourceTiles(mapSource, mapConfig, 0);

            // while tiles are loading, also request the neighbouring levels
            if (mapSource.isCacheEnabled() && getCountLoadingTiles() > 0) {
                MapConfig mapConfig2 = this.mapConfig;
                mapConfig2.getClass();

                MapConfigRecord mapConfigRecord = null;
                // Configs are compared by identity (==), so a match needs this.mapConfig to be the
                // very object stored in a record; the loop stops one short of the end so that i +
                // 1 stays in range.
                for (int i = 0, size = array.size() - 1; i < size; i += 1) {
                    MapConfigRecord record = array.get(i);
                    MapConfig mapConfig3 = record.config;

                    if (mapConfig3 == mapConfig2) {
                        mapConfigRecord = array.get(i + 1);
                        break;
                    }
                }

                MapConfigRecord mapConfigRecord2 = null;
                if (mapConfigRecord != null) {
                    double scale1 = mapCamera.scaleLocked ? mapCamera.scaleLockBase : mapCamera.scale;
                    double factor = mapConfigRecord.factor;

                    // The next record is taken only when the camera scale divided by its factor is
                    // at least 0.5. Scale 1.0 with factor 2.0 gives 0.5 and qualifies, while
                    // factor 4.0 gives 0.25 and does not. Its tiles use order 2.
                    if (scale1 / factor >= 0.5d) {
                        mapConfigRecord2 = mapConfigRecord;
                    }

                    if (mapConfigRecord2 != null) {
                        addSourceTiles(mapSource, mapConfigRecord2.config, 2);
                    }
                }
            }

            if (mapSource.isCacheEnabled() && getCountLoadingTiles() > 0) {
                MapConfig mapConfig4 = this.mapConfig;
                mapConfig4.getClass();

                MapConfigRecord mapConfigRecord = null;
                // Starts at 1 so that i - 1 stays in range; the record before the current one is
                // taken.
                for (int i = 1, len = array.size(); i < len; i += 1) {
                    MapConfigRecord record = array.get(i);
                    MapConfig mapConfig1 = record.config;
                    if (mapConfig1 == mapConfig4) {
                        mapConfigRecord = array.get(i - 1);
                        break;
                    }
                }

                MapConfigRecord mapConfigRecord2 = null;
                if (mapConfigRecord != null) {
                    double scale = mapCamera.scaleLocked ? mapCamera.scaleLockBase : mapCamera.scale;

                    // The previous record is taken when scale / factor is below 8. Scale 4.0 with
                    // factor 1.0 gives 4 and qualifies, while factor 0.25 gives 16 and does not.
                    // Its tiles use order 1.
                    if (scale / mapConfigRecord.factor < 8.0d) {
                        mapConfigRecord2 = mapConfigRecord;
                    }

                    if (mapConfigRecord2 != null) {
                        addSourceTiles(mapSource, mapConfigRecord2.config, 1);
                    }
                }
            }

        }

        // A locked camera uses scaleLockBase instead of the live scale, as in the neighbour
        // checks.
        double mapScale = mapCamera.scaleLocked ? mapCamera.scaleLockBase : mapCamera.scale;

        ArrayList<FileMapSource> arrayList = this.childLayers;
        for (int i2 = 0, size = arrayList.size(); i2 < size; i2++) {
            FileMapSource mapSource2 = arrayList.get(i2);

            // Each child uses its own config closest to the camera scale, taken from the first
            // member of findClosest's result.
            MapConfig mapConfig6 = (MapConfig) ErrorFormatter.findClosest(mapScale, collectConfigs(mapSource2)).a;

            // Must be set before addSourceTiles so that createTile builds requests from this
            // child.
            currentSource = mapSource2;

            addSourceTiles(mapSource2, mapConfig6, i2 + 100);
        }
    }

    public final void setSource(FileMapSource mapSource) {
        if (mapSource != null) {
            // A new source is prepared against this layer before it becomes active; null just
            // clears it.
            mapSource.prepare(this);
        }

        this.activeSource = mapSource;
        // quickSource starts equal to the new source until drawTiles measures tile use.
        this.quickSource = mapSource;
        refresh();
    }

    /** Same as {@link #setSource(FileMapSource)}. */
    public final void setMap(FileMapSource mapSource) {
        setSource(mapSource);
    }

    @Override
    public final String toString() {
        Object valueOf;
        FileMapSource mapSource1 = this.activeSource;
        if (mapSource1 != null) {
            valueOf = mapSource1.tileSize;
        } else {
            valueOf = null;
        }
        MapSource mapSource2 = this.activeSource;
        String str = mapSource2 != null ? mapSource2.getTitle() : null;
        return "MapLayerLocal [mapSource: " + valueOf + ", " + str + "]";
    }

    @Override
    public final void onTileRequest(TileRequest tileRequest, boolean z) {
        MapSource mapSource = tileRequest.cacheEntry;
        // Tile content is loaded synchronously and applied only when the flag is true and the
        // request's source loads directly; other requests are left alone.
        if (mapSource != null && z && mapSource.isLoadDirect()) {
            TileContent loadRequest2 = mapSource.loadRequest2(tileRequest);
            TileContentHandler.apply(tileRequest, loadRequest2);
        }
    }

    @Override
    public final void drawTiles(Canvas canvas, ArrayList<TileRequest> arrayList, boolean z) {
        FileMapSource mapSource = this.activeSource;

        OsmMapFile osmMapFile;
        if (mapSource instanceof OsmMapFile) {
            osmMapFile = (OsmMapFile) mapSource;
        } else {
            osmMapFile = null;
        }
        // For a map file with a renderer, a draw task holding the view and canvas is queued on
        // that renderer.
        if (osmMapFile != null) {
            MapContent mapView = this.map;

            mapView.getClass();
            MapRendererBase mapRendererBase = osmMapFile.renderer;
            if (mapRendererBase != null) {
                mapRendererBase.queueTask(new ComposeLambda2(mapRendererBase, mapView, canvas, 23));
            }
        }

        // count drawn tiles per source
        HashMap<MapSource, Integer> hashMap = new HashMap<>();
        Iterator<TileRequest> it = arrayList.iterator();
        while (it.hasNext()) {
            TileRequest tileRequest = it.next();
            MapSource mapSource2 = tileRequest.cacheEntry;
            if (mapSource2 != null) {
                Integer num = hashMap.get(mapSource2);
                hashMap.put(mapSource2, (num != null ? num : 0) + 1);
            }
        }

        // find the source with most tiles
        Set<MapSource> keys = hashMap.keySet();
        // Keys are copied before iterating. The strict < keeps the first one seen among equal
        // counts, and HashMap order is unspecified, so ties can go either way.
        Iterator<MapSource> it3 = new ArrayList<>(keys).iterator();
        MapSource mostUsed;
        if (!it3.hasNext()) {
            mostUsed = null;
        } else {
            mostUsed = it3.next();
            if (it3.hasNext()) {
                Integer count = hashMap.get(mostUsed);
                count.getClass();
                int maxCount = count;
                do {
                    MapSource next = it3.next();
                    Integer nextCount = hashMap.get(next);
                    nextCount.getClass();
                    int value = nextCount;
                    if (maxCount < value) {
                        mostUsed = next;
                        maxCount = value;
                    }
                } while (it3.hasNext());
            }
        }
        // Becomes null when no tile had a source or when the most-used source is not a
        // FileMapSource.
        this.quickSource = mostUsed instanceof FileMapSource ? (FileMapSource) mostUsed : null;

        LogCategory category = LogCategories.mapLayer;
        // Logs only when the category admits priority 3, and falls back to LoggerDefault when no
        // logger is installed.
        if (category.minPriority.value <= 3) {
            ILogger instance = Logger.logger;
            ILogger logger = instance == null ? LoggerDefault.INSTANCE : instance;
            String tag = Logger.getTag(category, null);
            boolean quickZoom = this.map.mapNavigator.c;
            FileMapSource source = this.activeSource;
            boolean sourceValid = source != null;
            logger.logDebug(tag,
                    "onDrawCompleted(" + this + ", " + z + "), quickZoom: " + quickZoom + ", mapSourceValid: " + sourceValid
                    + ", source: " + source);
        }

        // After a draw with the flag set, while mapNavigator.c is false and a source is active,
        // the auto-load task (kind 25) may start.
        if (z && !this.map.mapNavigator.c && activeSource != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // lastSentTime is static, so the 2500 ms throttle is shared by all layers. A draw 1000
            // ms after the last launch is skipped, while one 2500 ms or more later launches the
            // task and resets the time.
            if (currentTimeMillis - AppUtils.lastSentTime >= 2500L) {
                AppUtils.lastSentTime = currentTimeMillis;

                MapTaskCoroutine mapTaskCoroutine = new MapTaskCoroutine(25, this, null);
                FormScopes.launchOn(FormScopes.defaultScope, TaskDispatchers.background, mapTaskCoroutine);
            }
        }
    }

    @Override
    public final void drawOverlay(Canvas canvas) {
        FileMapSource mapSource = this.activeSource;

        OsmMapFile osmMapFile;
        if (mapSource instanceof OsmMapFile) {
            osmMapFile = (OsmMapFile) mapSource;
        } else {
            osmMapFile = null;
        }
        // Only map files with a renderer get an overlay draw task queued.
        if (osmMapFile != null) {
            MapContent mapView = this.map;

            mapView.getClass();
            MapRendererBase mapRendererBase = osmMapFile.renderer;
            if (mapRendererBase != null) {
                mapRendererBase.queueTask(new DrawLambda(6, mapView, mapRendererBase));
            }
        }
    }

    /**
     * Static, so it also serves child sources. With a tile size setting of exactly 1.0 the
     * records' own config objects are returned; any other value gives copies scaled by the
     * setting. A null source or null zoom list gives an empty list.
     */
    public static ArrayList collectConfigs(FileMapSource mapSource) {
        float tileSizeSetting = TileLayer.getTileSizeSetting();
        ArrayList arrayList = new ArrayList();
        if (mapSource != null) {
            ArrayList<MapConfigRecord> zoomLevels = mapSource.zoomLevels;
            if (zoomLevels != null) {
                for (MapConfigRecord mapConfigRecord : zoomLevels) {
                    if (tileSizeSetting == 1.0f) {
                        arrayList.add(mapConfigRecord.config);
                    } else {
                        MapConfig mapConfig = mapConfigRecord.config;
                        arrayList.add(mapConfig.copyWithScale(tileSizeSetting));
                    }
                }
            }
        }
        return arrayList;
    }
}
