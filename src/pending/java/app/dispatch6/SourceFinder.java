package app.dispatch6;


import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import org.locationtech.jts.geom.Geometry;
import app.gis.GisUtils;
import app.map3.ZoomValue;
import app.mapmanager.SortComparator2;
import app.misc.MapTypes;
import kotlin.Pair;
import app.sources.SourceChecker;
import app.ui.support.MapAppHelper;
import app.util5.AppUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;
import com.dradenia.locus.maps.sources.manager.MapSourceLayerInfo;

import geo.projection.GeometryUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import locus.api.objects.extra.Location;

/**
 * Easily retrieve Map offline or online map sources configured for given filters.
 *
 */
public final class SourceFinder {

    /**
     * Shared sorter instances. Their mode numbers select the branches of ModeSourceSorter.compare.
     */
    public static final ModeSourceSorter SORT_BY_SCALE = new ModeSourceSorter(0);

    public static final ModeSourceSorter SORT_BY_DISTANCE = new ModeSourceSorter(1);

    public static final ModeSourceSorter SORT_BY_USAGE = new ModeSourceSorter(2);

    /**
     * All map sources known by [OfflineMapManager]
     */
    public final ArrayList<MapSourceInfo> sources;

    // optional filter for custom selection of map sources
    public Function1 filter;

    // allow search of unpaid sources
    public boolean allowUnpaid = true;

    // whether local maps should be included in search
    public final boolean includeLocal = true;

    // whether remote maps should be included in search
    public boolean includeOnline = true;

    // position used for the search
    public Geometry location = GeometryUtils.toGeometry(new Location());

    public SearchMode searchMode = SearchMode.AROUND;

    // array containing types of maps to include
    public int[] types;

    // optional range of zoom values where we're looking for map
    public Pair<Double, Double> zoomRange;

    // sorters applied to found maps
    public List<SourceSorter> sorters;

    /**
     * Sources are copied from the manager once, at construction. Defaults are set before block
     * runs, so block can override any of them.
     */
    public SourceFinder(Function1 block) {
        sources = new ArrayList<>();
        sources.addAll(OfflineMapManager.getMapSources());

        // initialize defaults
        this.types = new int[]{6};
        int minZoomInt = MapTypes.onlineZoomMin;
        var z0 = MapAppHelper.createZoomLevelInfo(ZoomValue.CONVERTER,
                minZoomInt, 0.0, 6).value;
        int maxZoomInt = MapTypes.onlineZoomMax;
        var z1 = MapAppHelper.createZoomLevelInfo(ZoomValue.CONVERTER,
                maxZoomInt, 0.0, 6).value;
        this.zoomRange = new Pair<>(z0, z1);
        // Default order: distance first, then usage, then scale.
        this.sorters = GisUtils.asList(new SourceSorter[]{SORT_BY_DISTANCE, SORT_BY_USAGE, SORT_BY_SCALE});

        // update default values depending on given options
        block.invoke(this);
    }

    /**
     * Run map search with the given parameters.
     */
    public final ArrayList<MapSourceInfo> find2() {
        var result = new ArrayList<MapSourceInfo>();
        try {
            // keeps the IOException handler valid for the compiler
            if (false) {
                throw (IOException) null;
            }
            // Empty input gives an empty list, never null.
            if (sources.isEmpty()) return result;

            // iterate through all maps and test them against given criteria
            int[] usedTypes = this.types;
            int typeCount = usedTypes.length;
            // A types array holding only 6 disables the type check. An empty array also gives
            // typeCount 0 and accepts every map.
            if (typeCount == 1 && usedTypes[0] == 6) typeCount = 0;
            for (MapSourceInfo map : sources) {
                // check whether local or online maps are wanted
                if ((!includeLocal && !SourceChecker.isOnline(map)) ||
                        (!includeOnline && SourceChecker.isOnline(map))) continue;

                // apply optional filter for custom selection of map sources
                var funFilter = this.filter;
                // The filter must return a Boolean. A null or other return value throws, and the
                // try only catches IOException, so that exception propagates.
                if (funFilter != null && !(Boolean) funFilter.invoke(map)) continue;

                // check that map source is selected
                boolean foundType = typeCount == 0;
                for (int i = 0; i < typeCount; i++) {
                    if (this.types[i] == map.minZoom) {
                        foundType = true;
                    }
                }

                // check map existence and whether unpaid maps are wanted in the result
                if (!foundType || !new File(map.filePath).exists() ||
                        (!allowUnpaid && AppUtils.isSupportedSource(map))) continue;

                // check map layers for zoom range
                MapSourceLayerInfo matchedLayer = null;
                // The first layer whose opacity lies inside zoomRange, bounds inclusive, accepts
                // the map. A map with no layers is skipped.
                Iterator layers = map.layers.iterator();
                while (layers.hasNext()) {
                    MapSourceLayerInfo layer = (MapSourceLayerInfo) layers.next();
                    if (layer.getOpacity() >= ((Number) zoomRange.getFirst()).doubleValue()
                            && layer.getOpacity() <= ((Number) zoomRange.getSecond()).doubleValue()) {
                        matchedLayer = layer;
                        break;
                    }
                }
                if (matchedLayer == null) continue;

                // we need to test query with intersection
                if (SearchMode.COVERAGE == searchMode &&
                        !GeometryUtils.intersects(location, map.getCoverage())) continue;

                // In AROUND mode every map that passed the checks above is kept.
                result.add(map);
            }

            // sort maps with defined sorters
            if (!sorters.isEmpty()) {
                // Sorting runs only when sorters is non-empty. Otherwise maps stay in manager
                // order.
                CollectionsKt.sortWith(result, new SortComparator2(this, 12));
                return result;
            }

        } catch (IOException e) {
            // On IOException, the maps collected so far are returned unsorted.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), "find()", e);
            }
        }
        return result;
    }

    /**
     * Specify location and search mode for this finder.
     * @param location location where we are interested in
     * @param mode mode of location search
     */
    public final void setSearchArea(Geometry location, SearchMode mode) {
        // The location is used for the COVERAGE intersection test in find2.
        this.location = location;
        this.searchMode = mode;
    }
}
