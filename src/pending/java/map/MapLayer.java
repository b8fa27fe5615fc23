/*
 * Renders one tile's data, as collected in a ChildCollector, through the holder's RenderCache,
 * using a MultiAdapter bound to this layer for every dispatch. render works in three passes: keyed
 * point requests replay cached listener arrays or build and cache them, geometries are dispatched
 * with code 2 or 3 depending on tag filtering and zoom, and a nonzero flag adds a water-tagged
 * square covering the whole tile. The holder's type is set before each dispatch because the same
 * holder is reused across requests.
 */
package map;

import app.holders.ActivityHolder;
import app.bridge.MultiAdapter;
import app.bridge2.ColorPalette;
import app.dispatch.ChildCollector;
import app.filter.TagFilter;
import app.geometry.CacheEntry;
import mapmodel.MapPoint;
import app.geometry.ZoomLevel;
import app.lookup.LayerListener;
import app.render.LayerGroup;
import app.render.RenderCache;
import map.db.GeometryKey;
import map.db.MapDatabase;
import map.db.MapKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class MapLayer {
    public static final CacheEntry NATURAL_WATER = new CacheEntry("natural", "water");

    public final MapDatabase source;
    public final ColorPalette projection;
    public final boolean enabled;
    public final MultiAdapter handler = new MultiAdapter(this, 28);

    public MapLayer(MapDatabase source, ColorPalette projection, boolean enabled) {
        this.source = source;
        this.projection = projection;
        this.enabled = enabled;
    }

    public final void render(ActivityHolder holder, ChildCollector dispatcher) {
        if (dispatcher == null) return;

        for (MapKey req : (LinkedList<MapKey>) dispatcher.keys) {
            holder.setType(req.type);
            RenderCache renderCache = (RenderCache) holder.renderer;
            // The cache key combines the request's points with the tile's zoom level, so the same
            // points at another zoom get their own listener list.
            Integer cacheId = RenderCache.keyOf(req.points, ((TileInfo) holder.tileInfo).zoom.level, 2);
            LayerListener[] cached = null;
            // Only the map lookup and the store are locked; building a missing entry runs without
            // the lock.
            synchronized (renderCache.cache) {
                cached = (LayerListener[]) renderCache.cache.get(cacheId);
            }
            if (cached != null) {
                for (int i = 0; i < cached.length; i++) {
                    cached[i].onTile(this.handler, holder, req);
                }
            } else {
                // Cache miss: the groups render while collecting their listeners for later tiles
                List<LayerListener> resolved = new ArrayList<>();
                int groupCount = renderCache.groups.size();
                for (int idx = 0; idx < groupCount; idx++) {
                    ((LayerGroup) renderCache.groups.get(idx)).collectLayers(this.handler, holder, resolved, req);
                }
                LayerListener[] compiled = new LayerListener[resolved.size()];
                resolved.toArray(compiled);
                synchronized (renderCache.cache) {
                    renderCache.cache.put(cacheId, compiled);
                }
            }
        }

        for (GeometryKey gp : (LinkedList<GeometryKey>) dispatcher.geometries) {
            TileRequest tr = new TileRequest(gp,
                    ((TileInfo) holder.tileInfo).zoom,
                    ((TileInfo) holder.tileInfo).zoom);
            MultiAdapter htag = this.handler;

            holder.setType(tr.type);
            RenderCache renderCache = (RenderCache) holder.renderer;
            // Filtered geometries are drawn at or above TagFilter.minZoom. Below it, they are
            // drawn only if at least one filter tag appears in their own tags, and nothing is
            // drawn when the filter set is empty; e.g. with minZoom 14, a zoom-12 tile needs a tag
            // match.
            if (tr.filtered) {
                if (((TileInfo) holder.tileInfo).zoom.level >= TagFilter.minZoom) {
                    renderCache.dispatch(htag, holder, 3, tr);
                } else if (!TagFilter.filterTags.isEmpty()) {
                    Iterator<CacheEntry> ti = ((HashSet<CacheEntry>) TagFilter.filterTags).iterator();
                    while (ti.hasNext()) {
                        if (tr.tags.contains(ti.next())) {
                            renderCache.dispatch(htag, holder, 3, tr);
                            break;
                        }
                    }
                }
            } else {
                renderCache.dispatch(htag, holder, 2, tr);
            }
        }

        if (dispatcher.flags != 0) {
            holder.setType((byte) 0);
            ZoomLevel z = ((TileInfo) holder.tileInfo).zoom;
            int rawW = z.tileSize;
            MapPoint start = new MapPoint(0.0, 0.0);
            // Five points trace the tile square and return to the first corner to close the ring;
            // with tileSize 256 and offset (512, 768), the corners become (512, 768), (768, 768),
            // (768, 1024) and (512, 1024).
            MapPoint[] edges = new MapPoint[]{
                    start,
                    new MapPoint(rawW, 0.0),
                    new MapPoint(rawW, rawW),
                    new MapPoint(0.0, rawW),
                    start
            };
            MapPoint off = z.offset();
            for (int q = 0; q < edges.length; q++) {
                edges[q] = edges[q].translate(off.x, off.y);
            }
            TileRequest wreq = new TileRequest(edges, z, z, Collections.singletonList(NATURAL_WATER));
            ((RenderCache) holder.renderer).dispatch(this.handler, holder, 3, wreq);
        }
    }
}
