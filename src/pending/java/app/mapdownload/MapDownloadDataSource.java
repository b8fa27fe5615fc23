/*
 * Tile cache view of a map download that hands loading, merging and storing to the map source of
 * the service's current map manager, together with its open tile file. isAvailableOffline builds
 * on loadTile to decide whether a tile is already stored and still recent enough under the
 * download config.
 */
package app.mapdownload;

import app.auth2.SessionSetting;
import app.image2.FetchResult;
import app.locus.tiles.OnlineMapProvider;
import app.tiles.TileDatabase2;
import app.tiles.TileTimeConfig;
import app.tiles3.TileCacheBase;
import format.TileFormat;

import cache.AgedCachePolicy;

import com.dradenia.locus.features.mapDownload.MapDownloadConfig;
import com.dradenia.locus.features.mapDownload.MapDownloadService;

import java.util.ArrayList;

import tiles.TileRequest;

import time.Date;

public final class MapDownloadDataSource extends TileCacheBase {
    public final MapDownloadService service;
    public final MapDownloadConfig config;
    /**
     * Same object as service; getTileFormat reads through this field, and the tile methods read
     * through service.
     */
    public final MapDownloadService owner;

    public MapDownloadDataSource(final MapDownloadService service, final MapDownloadConfig config) {
        this.service = service;
        this.config = config;
        this.owner = service;
    }

    @Override
    public final TileFormat getTileFormat() {
        return this.owner.mapManager.getTileFormat();
    }

    @Override
    public final boolean isReady() {
        // Always false; createLayer always returns null and clear does nothing.
        return false;
    }

    @Override
    public final AgedCachePolicy createLayer(final SessionSetting sessionSetting, final int n, final int n2, final int n3) {
        return null;
    }

    @Override
    public final AgedCachePolicy loadTile(final TileRequest tileRequest) {
        final OnlineMapProvider mapManager = this.service.mapManager;
        final TileDatabase2 mapFileHandle = this.service.mapFileHandle;
        final ArrayList bitmaps = tileRequest.getBitmaps();
        final int x = tileRequest.x;
        final int y = tileRequest.y;
        final int tileSize = tileRequest.tileSize;
        return mapManager.getMapSource().createRequest(mapFileHandle, bitmaps, x, y, tileSize, false);
    }

    @Override
    public final FetchResult mergeTiles(final TileRequest tileRequest, final ArrayList list, final ArrayList list2) {
        final TileDatabase2 mapFileHandle = this.service.mapFileHandle;
        // Without an open tile file no merge is attempted, and an empty result with both parts
        // null is returned.
        if (mapFileHandle != null) {
            final OnlineMapProvider mapManager = this.service.mapManager;
            return mapManager.getMapSource().mergeTiles(mapFileHandle, tileRequest, list, list2, true);
        }
        return new FetchResult(null, null);
    }

    @Override
    public final boolean storeTile(final TileRequest tileRequest, final byte[] array) {
        final OnlineMapProvider mapManager = this.service.mapManager;
        final TileDatabase2 mapFileHandle = this.service.mapFileHandle;
        return mapManager.getMapSource().saveTileLimited(mapFileHandle, tileRequest, array, true);
    }

    @Override
    public final void clear() {
    }

    public final boolean isAvailableOffline(final TileRequest tileRequest) {
        final AgedCachePolicy loadTile = this.loadTile(tileRequest);
        final MapDownloadConfig config = this.config;
        boolean expired = false;
        // Age checks apply only to zipped configs with stored data; otherwise the answer is just
        // whether data was found.
        if (config.zipped && ((byte[]) loadTile.cacheData) != null) {
            // tile ages are stored in hours counted from the base time
            final long createdTime = config.createdTime;
            if (createdTime > 0L) {
                final int ageHours = loadTile.ageHours;
                // Tiles with age 0 always count; others must be at least as new as the config's
                // creation. For example, a creation 100 hours after the base time accepts age 120
                // and rejects age 80.
                return !(ageHours != 0 && ageHours < (int) ((createdTime - ((Number) TileTimeConfig.baseTime.getValue()).longValue()) / 1000L / 3600L));
            }
            // config.state serves as a maximum age in days, and a value of 0 makes every tile
            // count as expired.
            final int maxAgeDays = config.state;
            if (maxAgeDays != 0) {
                if (loadTile.ageHours != 0) {
                    // Counts whole days since storage by integer division: now at hour 1000 and
                    // age 900 give 4 days, which passes a limit of 7 but is expired for a limit of
                    // 3.
                    if (((int) ((Date.getNtpTime() - ((Number) TileTimeConfig.baseTime.getValue()).longValue()) / 1000L / 3600L) - loadTile.ageHours) / 24
                            > maxAgeDays) {
                        expired = true;
                    }
                }
            } else {
                expired = true;
            }
            return !expired;
        }
        return (byte[]) loadTile.cacheData != null;
    }
}
