/*
 * Combines several map files into one map source. createZoomLevels parses each file, keeps the
 * ones that parse in sources, caches their total size, groups every member zoom level into scale
 * buckets by factor, and appends one merged record per bucket whose payload is the union of the
 * member geometries. createRequest then sends each tile request to the member that owns the
 * requested zoom config, while onInit and onLoaded are forwarded to every member. Until
 * createZoomLevels has run, sources and scaleBuckets are empty, so routing, titles and size use
 * fallbacks.
 */
package app.coroutine;


import kotlin.collections.CollectionsKt;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.core.MapConfig;

import app.collections2.ListUtils;
import app.dispatch6.OfflineMapManager;
import app.map.FileMapSource;
import app.map.MapConfigRecord;
import app.map.MapSource;
import app.map.layer2.TileLayer;
import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.common.ResourceStrings;
import app.fragment.FragmentUtils;
import org.locationtech.jts.geom.Geometry;
import lf.MapUtils;
import app.common2.SortComparator;
import app.strings.StringUtils;
import tiles.TileContent;
import tiles.TileRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeMapSource extends FileMapSource {
    public final ArrayList files;
    public final ArrayList<FileMapSource> sources;
    public final ArrayList scaleBuckets;
    public long cachedLength;
    /**
     * The file list is kept as given and is only parsed later in createZoomLevels; cachedLength
     * starts at -1 to mark the size as not yet known.
     */
    public CompositeMapSource(int ident, File activeFile, ArrayList files) throws IOException {
        super(activeFile, ident);
        this.files = files;
        sources = new ArrayList();
        scaleBuckets = new ArrayList();
        cachedLength = -1L;
    }

    /** The parsed member maps, the same as {@link #sources}. */
    public final ArrayList getMaps() {
        return sources;
    }

    @Override
    public File getPngFile() throws IOException {
        // Uses the first parsed member's image, or the composite's own when no member has parsed
        // yet.
        FileMapSource fileMapSource = (FileMapSource) CollectionsKt.firstOrNull(sources);
        return fileMapSource != null ? fileMapSource.getPngFile() : super.getPngFile();
    }

    @Override
    public long getSize() {
        // A non-negative value means createZoomLevels has already summed the member sizes;
        // otherwise the raw lengths of the listed files are added up.
        long v = this.cachedLength;
        if (v >= 0L) {
            return v;
        }
        long total = 0L;
        for (File f : (ArrayList<File>) files) {
            total += f.length();
        }
        return total;
    }

    @Override
    public void readZoomLevels(ArrayList list, ByteArrayReader reader) {
        // nothing
    }

    @Override
    public void createZoomLevels(ArrayList list, ByteArrayWriter writer) {
        // create maps
        for (File file : (ArrayList<File>) files) {
            // A file that fails to parse is logged and skipped, so sources can hold fewer entries
            // than files.
            FileMapSource src = OfflineMapManager.parseMapFile(file);
            if (src != null) {
                sources.add(src);
                if (sources.size() == 1) {
                    // The composite takes its info from the first member that parses successfully.
                    info = src.info;
                }
            } else {
                LogCategory category = LogCategory.DEFAULT;
                // Logs only when the default category allows priority 6, using the default logger
                // if no logger has been set.
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = LoggerDefault.INSTANCE;
                    }
                    logger.logError(Logger.buildTag(category, null), "initializeMapNew(), unable to "
                            + "correctly parse: " + file, null);
                }
            }
        }
        // get total length
        long total = 0L;
        for (FileMapSource src : (ArrayList<FileMapSource>) sources) {
            total += src.getSize();
        }
        // From here on getSize returns the members' own sizes instead of the raw file lengths.
        cachedLength = total;

        ArrayList localSources = sources;
        ArrayList buckets = scaleBuckets;
        ArrayList factors = new ArrayList();
        for (Object srcObj : localSources) {
            FileMapSource src = (FileMapSource) srcObj;
            for (Object zoomObj : src.zoomLevels) {
                MapConfigRecord rec = (MapConfigRecord) zoomObj;
                factors.add(Double.valueOf(rec.factor));
            }
        }
        // Factors are sorted ascending so buckets are created from the smallest factor upward.
        CollectionsKt.sort(factors);
        // prepare basic zoom levels
        for (Object factorObj : factors) {
            double factor = ((Number) factorObj).doubleValue();
            // A bucket is created only for a factor that no earlier bucket's range covers, so
            // equal or nearby factors share one bucket.
            if (findScaleBucket(factor) == null) {
                buckets.add(new ZoomScaleState(factor));
            }
        }
        // set values
        for (Object srcObj : localSources) {
            FileMapSource src = (FileMapSource) srcObj;
            for (Object zoomObj : src.zoomLevels) {
                MapConfigRecord rec = (MapConfigRecord) zoomObj;
                // Relies on the buckets built in the previous loop to cover this factor.
                ZoomScaleState bucket = findScaleBucket(rec.factor);
                bucket.history.add(new MapSourceZoomLevel(src, rec));
                double sum = 0d;
                for (Object histObj : bucket.history) {
                    sum += ((MapSourceZoomLevel) histObj).zoomLevel.factor;
                }
                // currentScale is the mean factor of all entries so far; for example, factors 2.0
                // and 2.2 in one bucket give 2.1.
                bucket.currentScale = sum / bucket.history.size();
            }
        }
        // adjust buckets
        if (buckets.size() > 1) {
            SortComparator comparator = new SortComparator(19);
            CollectionsKt.sortWith(buckets, comparator);
        }

        for (Object bucketObj : buckets) {
            ZoomScaleState bucket = (ZoomScaleState) bucketObj;
            ArrayList hist = bucket.history;
            // The first entry in a bucket supplies the config, and its geometry is copied so the
            // merged record does not share the member's geometry object.
            MapConfig baseConfig = ((MapSourceZoomLevel) hist.get(0)).zoomLevel.config;
            Geometry payload = ((MapSourceZoomLevel) hist.get(0)).zoomLevel
                    .payload.copy();

            MapConfigRecord rec = new MapConfigRecord(baseConfig);
            rec.payload = payload;
            int histSize = hist.size();
            // Each further entry is merged in turn, so entries a, b and c give (a ∪ b) ∪ c.
            for (int i = 1; i < histSize; i++) {
                MapConfigRecord other = ((MapSourceZoomLevel) hist.get(i)).zoomLevel;
                Geometry merged = rec.payload.union(other.payload);
                rec.payload = merged;
            }
            // One record per bucket is appended, in the order the buckets have after sorting.
            list.add(rec);
        }
    }

    @Override
    public TileContent loadTile3(TileRequest request) {
        // The composite draws no tiles itself and returns only a default image for the key; real
        // tiles come from the members through createRequest.
        return MapUtils.createDefaultImageRequest(request.keyHash);
    }

    @Override
    public boolean hasCache() {
        return false;
    }

    @Override
    public boolean isReady() {
        // Checks only the composite's own file, not the member files.
        return mapFile.exists();
    }

    @Override
    public void onLoaded() {
        Iterator iterator = sources.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            ((FileMapSource) obj).onLoaded();
        }
    }

    @Override
    public void setFileName(String newName) {
    }

    /**
     * Returns the first bucket whose half-open range from baseScale up to, but not including,
     * scaledBase contains the value, or null if no bucket does.
     */
    public ZoomScaleState findScaleBucket(double value) {
        for (Object obj : scaleBuckets) {
            ZoomScaleState bucket = (ZoomScaleState) obj;
            if (value >= bucket.baseScale && value < bucket.scaledBase) {
                return bucket;
            }
        }
        return null;
    }

    @Override
    public String getFileName() {
        ArrayList localSources = sources;
        // With more than six members, a count string is shown instead of titles.
        if (localSources.size() > 6) {
            return ResourceStrings.getString(
                    R.string.X_maps,
                    String.valueOf(localSources.size())
            );
        }

        String combined = "";
        int count = localSources.size();
        for (int i = 0; i < count; i++) {
            // The length is checked before a title is added, so the result can run past 100
            // characters by one title before being cut with an ellipsis.
            if (combined.length() > 100) {
                return combined + "…";
            }
            if (!StringUtils.isEmpty(combined)) {
                combined = combined + ", ";
            }
            FileMapSource source = (FileMapSource) localSources.get(i);
            combined = FragmentUtils.concatStrings(combined, source.getTitle());
        }
        return combined;
    }

    @Override
    public int getIconRes() {
        ArrayList localSources = sources;
        // The icon depends only on the type of the first member.
        return !localSources.isEmpty() && localSources.get(0) instanceof LocationState
                ? R.drawable.ic_custom_map_tar_dir
                : R.drawable.ic_custom_map_sql_dir;
    }

    @Override
    public TileRequest createRequest(TileLayer layer, MapConfig config, int x, int y, int width) {
        Iterator bucketIterator = scaleBuckets.iterator();
        MapSource mapSource = null;
        while (bucketIterator.hasNext()) {
            Object bucketObj = bucketIterator.next();
            Iterator itemIterator = ((ZoomScaleState) bucketObj).history.iterator();
            while (true) {
                if (!itemIterator.hasNext()) {
                    break;
                }
                Object itemObj = itemIterator.next();
                MapSourceZoomLevel item = (MapSourceZoomLevel) itemObj;
                // Configs are matched by reference, so only the exact config object that a
                // member's zoom level holds is routed; the first match in bucket order wins.
                if (item.zoomLevel.config == config) {
                    mapSource = item.source;
                    break;
                }
            }
            if (mapSource != null) {
                break;
            }
        }
        // With no matching member, the request is built by the base class.
        return mapSource != null ? mapSource.createRequest(layer, config, x, y, width) : super.createRequest(layer, config, x, y, width);
    }

    @Override
    public void onInit() {
        for (Object obj : sources) {
            ((FileMapSource) obj).onInit();
        }
    }
}
