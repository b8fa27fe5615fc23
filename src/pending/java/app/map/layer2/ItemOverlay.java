/*
 * Tile layer whose tiles, map configs and title all come from the MapSourceLayer in items.
 * loadMapConfigs copies the source's entries, rescaled when the combined scale differs from 1.
 * initTiles generates requests over the source coverage, and createTile delegates each request to
 * the source.
 */
package app.map.layer2;

import com.dradenia.locus.maps.core.MapConfig;

import app.map.MapHelper;
import app.map.MapSource;
import app.map.MapSourceLayer;
import app.map.view.MapContent;
import app.premium.Restrictions;
import tiles.TileRequest;

import java.util.ArrayList;
import java.util.List;

public final class ItemOverlay extends TileLayer {
    public MapSourceLayer items;

    public ItemOverlay(MapContent map) {
        super(map);
    }

    /** The map source the tiles come from: {@link #items}. */
    public final MapSourceLayer getMapSource() {
        return items;
    }

    @Override
    public final void destroy() {
        super.destroy();
        // Clearing items makes getLayerName return "-" and loadMapConfigs return an empty list
        // before refresh runs.
        items = null;
        refresh();
    }
    
    @Override
    public final void initTiles() {
        // validate initial state
        if (mapConfig == null) {
            return;
        }
        
        MapSource source = items;
        // items must be set by now, because no null check guards it here, unlike mapConfig.
        generateRequests(mapConfig, source.getCoverage(), mapConfig.scale, 0, 0);
    }

    @Override
    public final ArrayList<MapConfig> loadMapConfigs(boolean tilt) {
        float scale = getTileSizeSetting();
        if (Restrictions.getInstance().isRasterScaleEnabled()) {
            // Example: a tile size setting of 1.5 and a raster scale of 2 give 3.0, so each config
            // is replaced by conf.e(3.0); only exactly 1.0 keeps the originals.
            scale *= MapHelper.getRasterScale();
        }

        ArrayList<MapConfig> tmp = new ArrayList<>();
        if (items != null) {
            for (MapConfig conf : (List<MapConfig>) items.getEntries()) {
                if (scale == 1.0f) {
                    tmp.add(conf);
                } else {
                    tmp.add(conf.e(scale));
                }
            }
        }
        return tmp;
    }

    @Override
    public final int getTileOffset() {
        return 0;
    }

    @Override
    public final String getLayerName() {
        if (items != null) {
            return items.getTitle();
        }
        return "-";
    }

    @Override
    public final TileRequest createTile(MapConfig config, int ax, int ay, int level) {
        config.getClass();

        MapSource source = items;
        source.getClass();
        return source.createRequest(this, config, ax, ay, level);
    }

    @Override
    public final int getDefaultZoom() {
        return 5;
    }
}
