/*
 * Draws tiles from an online map provider. loadMapConfigs builds one config per provider zoom
 * level and caches the list. initTiles requests tiles for the current config within the area the
 * provider decodes for that level, and createTile wraps the tile indices and gathers the
 * provider's requests into a TileRequest.
 */
package app.map.layer2;

import app.fragment.FragmentUtils;
import org.locationtech.jts.geom.Geometry;
import app.locus.tiles.OnlineMapProvider;
import app.map.view.MapContent;

import com.dradenia.locus.maps.core.MapConfig;

import java.util.ArrayList;

import tiles.TileRequest;

public final class OnlineMapLayer extends TileLayer {

    public final OnlineMapProvider source;

    public ArrayList cachedConfigs;

    public OnlineMapLayer(MapContent mapView, OnlineMapProvider mapSource) {
        super(mapView);
        source = mapSource;
    }

    @Override
    public final String getLayerName() {
        OnlineMapProvider onlineMapProvider = source;
        return FragmentUtils.concat(onlineMapProvider.providerName, " (", onlineMapProvider.variant, ")");
    }

    @Override
    public final int getDefaultZoom() {
        return source.getPrimaryLoader().getDefaultZoom();
    }

    @Override
    public final TileRequest createTile(MapConfig mapConfig, int tileX, int tileY, int displayZoom) {
        OnlineMapProvider onlineMapProvider = this.source;
        MapConfig mapConfig2 = mapConfig;

        // Both indices pass through wrapTileIndex at the config's zoom level before requests are
        // collected, and the wrapped values are stored in the request.
        int displayCoords = onlineMapProvider.wrapTileIndex(tileX, mapConfig2.zoomLevel);
        int z = onlineMapProvider.wrapTileIndex(tileY, mapConfig2.zoomLevel);

        ArrayList urls = new ArrayList();
        onlineMapProvider.collectTileRequests(mapConfig2, urls, displayCoords, z, false);

        TileRequest request = new TileRequest(this, "", mapConfig2, displayCoords, z, mapConfig2.zoomLevel);
        request.setRequests(urls, onlineMapProvider);
        return request;
    }

    @Override
    public final void initTiles() {
        MapConfig mapConfig = this.mapConfig;
        if (mapConfig != null) {
            OnlineMapProvider onlineMapProvider = source;
            // Nothing is requested until a map config is set; the decoded geometry limits the
            // area, with order 0.
            Geometry policy = onlineMapProvider.decodePolicy(mapConfig.zoomLevel);
            generateRequests(mapConfig, policy, mapConfig.scale, 0, 0);
        }
    }

    @Override
    public final ArrayList loadMapConfigs(boolean z) {
        ArrayList list = cachedConfigs;
        if (list != null) {
            // A true flag discards the cache and rebuilds it; otherwise callers get a copy of the
            // cached list.
            if (z) {
                list = null;
            }
            if (list != null) {
                return new ArrayList(list);
            }
        }

        ArrayList arrayList = new ArrayList();
        float tileSizeSetting = TileLayer.getTileSizeSetting();

        OnlineMapProvider onlineMapProvider = source;
        for (int zoomLevel : onlineMapProvider.getZoomLevels()) {
            // The scale factor is getOpacity() times the tile size setting: 1.0 × 1.5 = 1.5 gives
            // scaled copies, and exactly 1.0 keeps the built config.
            float opacity = onlineMapProvider.getOpacity() * tileSizeSetting;
            if (opacity == 1.0f) {
                arrayList.add(onlineMapProvider.buildConfig(zoomLevel));
            } else {
                arrayList.add(onlineMapProvider.buildConfig(zoomLevel).copyWithScale(opacity));
            }

        }

        // The first build returns the cached list itself, unlike the copies handed out later.
        cachedConfigs = arrayList;
        return arrayList;
    }

    @Override
    public final String toString() {
        return "MapLayerOnline [provider: " + source + "]";
    }
}
