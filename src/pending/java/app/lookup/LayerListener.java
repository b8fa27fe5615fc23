package app.lookup;

import app.bridge.MultiAdapter;
import app.holders.ActivityHolder;
import map.TileRequest;
import map.db.MapKey;

/**
 * A listener registered on a layer group. The group prepares it for a request before adding it
 * to the output list; cached listeners are then replayed per tile.
 */
public interface LayerListener {

    /**
     * Called while the group collects its listeners for the points of a {@link MapKey}.
     */
    void prepareLayer(MultiAdapter adapter, ActivityHolder holder, MapKey key);

    /**
     * Called while the group collects its listeners for a tile request.
     */
    void prepareVisible(MultiAdapter adapter, ActivityHolder holder, TileRequest request);

    /**
     * Called for a cached listener when a tile with the same key is rendered again.
     */
    void onTile(MultiAdapter adapter, ActivityHolder holder, MapKey key);

    /**
     * Called when the scale of the map changes.
     *
     * @param scale current scale
     * @param base result base scale
     */
    void onScaleChanged(float scale, byte base);

    /**
     * Called on a live zoom change of the map.
     *
     * @param scale current scale
     * @param base result base scale
     */
    void onZoomChanged(float scale, byte base);
}
