/*
 * File map source that takes its bounds from a TreHeader and renders tiles on demand.
 * createZoomLevels points the source at online provider 5, turns the header edges into a coverage
 * and adds one record per provider zoom level. prepare must run before loadTile3 produces real
 * images, and close drops the reader so later requests get the loading placeholder. Rendering for
 * one reader is serialised on its sync object.
 */
package app.coroutine;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.maps.core.MapConfig;
import com.dradenia.locus.settings.Prefs;

import app.attributetable.ActionTask;
import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.disk.TreHeader;
import app.dispatch9.TaskDispatcher;
import app.locus.tiles.OnlineManager;
import app.locus.tiles.OnlineMapProvider;
import app.map.FileMapSource;
import app.map.LoadMode;
import app.map.MapConfigRecord;
import app.map.layer2.TileLayer;
import app.maptiles.FileTileSource;
import app.render3.BitmapCanvas;
import app.render3.Viewport;
import app.support2.ImgMaps;
import app.tiles2.CloseableGroup;
import app.tiles3.MapTileRenderer;
import bitmaps.TileBitmaps;
import geo.GeoBounds;
import geo.GeoPoint;
import geo.projection.GeometryUtils;
import org.locationtech.jts.geom.Geometry;
import tiles.TileBounds;
import tiles.TileContent;
import tiles.TileCorner;
import tiles.TileRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class MapsForgeSource extends FileMapSource {
    /**
     * Null until prepare and again after close; loadTile3 copies it to a local before checking it.
     */
    public FileTileSource reader;

    public MapsForgeSource(int type, File file, LoadMode mode) throws IOException {
        super(type, file, mode);
    }

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_custom_map_img;
    }

    @Override
    public final boolean isCacheEnabled() {
        return false;
    }

    @Override
    public final boolean getHasCache() {
        return false;
    }

    /**
     * Reads nothing and adds no records; createZoomLevels likewise writes nothing to its writer.
     */
    @Override
    public final void readZoomLevels(ArrayList records, ByteArrayReader reader) {

    }

    @Override
    public final void createZoomLevels(ArrayList records, ByteArrayWriter writer) {
        setCacheDirectory(Prefs.getCacheDirectory());

        // Replaces info with online provider 5, whose zoom levels and configs drive the record
        // loop below.
        OnlineMapProvider provider = OnlineManager.INSTANCE.getMap(5);
        info = provider;

        // Read header and obtain boundaries
        CloseableGroup imgReader = ImgMaps.readImgMap(new ActionTask(this, 19));
        TreHeader header;
        // On failure, imgReader and the throwable go to a.a_2.f before the throwable is rethrown;
        // on success the same call follows with null.
        try {
            header = (TreHeader) imgReader.source.header;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                a.a_2.f(imgReader, e);
            }
        }
        a.a_2.f(imgReader, null);

        // Assign boundaries
        GeoBounds bounds = new GeoBounds(header.west * 2.1457672119140625e-05, header.south * 2.1457672119140625e-05,
                header.east * 2.1457672119140625e-05, header.north * 2.1457672119140625e-05);

        // give boundaries a minimal size when one edge is missing
        if (bounds.maxLat == 0.0) {
            // Reached when maxLat is exactly 0 but minLat isn't: minLat 48.0 gives maxLat 48.001.
            // If both are 0, neither this nor the next block changes them.
            double minLat = bounds.minLat;
            if (minLat != 0.0) {
                bounds.maxLat = minLat + 0.001;
            }
        }
        if (bounds.minLat == 0.0) {
            double maxLat = bounds.maxLat;
            if (maxLat != 0.0) {
                bounds.minLat = maxLat - 0.001;
            }
        }
        // Same rule for longitude; an edge lying exactly on 0.0 is treated the same as an absent
        // one.
        if (bounds.minLon == 0.0) {
            double maxLon = bounds.maxLon;
            if (maxLon != 0.0) {
                bounds.minLon = maxLon - 0.001;
            }
        }
        if (bounds.maxLon == 0.0) {
            double minLon = bounds.minLon;
            if (minLon != 0.0) {
                bounds.maxLon = minLon + 0.001;
            }
        }
        // Coverage is set before the loop because every record takes getCoverage(), so all zoom
        // levels share one geometry.
        setCoverage(GeometryUtils.toGeometry2(bounds));
        for (int zoom : info.getZoomLevels()) {
            MapConfig config = info.buildConfig(zoom);
            Geometry geometry = getCoverage();
            MapConfigRecord record = new MapConfigRecord(config);
            record.setCoverage(geometry);
            records.add(record);
        }
    }

    @Override
    public final void prepare(TileLayer tileLayer) {
        // Constructs a FileTileSource over mapFile, replacing any current reader.
        reader = new FileTileSource(mapFile);
    }

    @Override
    public final void close() {
        // Any error from closing the index is swallowed; reader is cleared regardless.
        try {
            if (reader != null) {
                reader.index.close();
            }
        } catch (Throwable ignore) {
        }
        reader = null;
    }

    @Override
    public final TileContent loadTile3(TileRequest tileRequest) {
        FileTileSource tileSource = reader;

        // Without a reader, the tile gets the loading bitmap and is marked unfinished.
        if (tileSource == null) {
            TileContent content = MapTileRenderer.createTileContent(tileRequest.keyHash, TileBitmaps.loading);
            content.finished = false;
            return content;
        }

        // Get desired tile boundaries
        TileBounds geom = tileRequest.geometry;
        GeoPoint boundsTopLeft = geom.getCorner(TileCorner.TL);
        GeoPoint boundsBottomRight = geom.getCorner(TileCorner.BR);

        // Calculate coordinates
        int vpWidth = tileRequest.width;
        int vpHeight = tileRequest.height;
        // Inverse of the header scaling in createZoomLevels. Degrees are divided by the same
        // constant and rounded half-to-even with rint, so lon 2.1457672119140625 gives 100000, the
        // value header.west 100000 produced.
        int left = (int) Math.rint(boundsTopLeft.lon / 2.1457672119140625e-05);
        int right = (int) Math.rint(boundsBottomRight.lon / 2.1457672119140625e-05);
        int bottom = (int) Math.rint(boundsBottomRight.lat / 2.1457672119140625e-05);
        int top = (int) Math.rint(boundsTopLeft.lat / 2.1457672119140625e-05);
        Viewport view = new Viewport(vpWidth, vpHeight, left, right, bottom, top);

        // Check if tile should be canceled
        synchronized (tileSource.sync) {
            // Checked inside the lock, so a request dropped while waiting behind another render
            // gets a finished empty tile instead of being drawn.
            if (!tileRequest.isStillWanted()) {
                TileContent content = new TileContent(tileRequest.keyHash);
                content.setBitmap(TileBitmaps.empty);
                content.finished = true;
                return content;
            }

            // Render map
            BitmapCanvas canvas = new BitmapCanvas(
                    tileRequest.width, tileSource.scale, tileRequest.height);
            // Canvas arguments run width, reader scale, height; the layers are drawn from the
            // reader's index and store into that canvas.
            TaskDispatcher.renderMapLayers(new TaskDispatcher(tileSource.index, tileSource.store), view, canvas);

            TileContent content = new TileContent(tileRequest.keyHash);
            // The rendered bitmap is stored and marked valid.
            content.setImageWithValidity(canvas.bitmap, true);
            return content;
        }
    }
}
