package app.render;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bridge.MultiAdapter;
import app.holders.ActivityHolder;
import app.lookup.LayerListener;
import app.zoom.ZoomLevel;
import map.MapState;
import map.TileRequest;
import map.db.MapKey;

/**
 * Base of a tree of render layers. Each group holds its registered listeners and its
 * children groups and passes requests and scale or zoom changes down to them. Which
 * requests reach a group is decided by {@link #acceptsParams(ArrayList, byte)} for an
 * explicit set of points, or by {@link #acceptsTile(List, byte, int)} for a set of tiles.
 */
public abstract class LayerGroup
{
    /**
     * Every field below is fixed at construction. Only listeners and children change afterwards,
     * and they are guarded by lock.
     */
    public final   String          name;
    public final   LayerConfig     config;
    public final   LayerEngine     engine;
    public final   byte            flags, mode;

    // list of registered listeners
    public final   ArrayList<LayerListener>
            listeners = new ArrayList<>(4);

    // list of all children layers declared in this one
    public final   ArrayList<LayerGroup>
            children = new ArrayList<>(4);

    public LayerGroup(@NonNull LayerBuilder b) {
        this.name = b.name;
        this.config = b.config;
        this.engine = b.engine;
        this.mode = b.mode;
        this.flags = b.flags;
    }

    /**
     * Takes lock, so adding a listener cannot interleave with a running collect or scale pass.
     */
    public final void addListener(LayerListener l)
    {
        synchronized (lock) {
            listeners.add(l);
        }
    }

    /**
     * Get list of layers that responds to given parameters from {@link MapKey}.
     *
     * @param adapter loader implementation that is handling loading of layers
     * @param l reference to holder
     * @param layers output list
     * @param r key with points to be loaded
     */
    public final void collectLayers(MultiAdapter adapter, ActivityHolder l,
                                    ArrayList<LayerListener> layers, @NonNull MapKey r)
    {
        // The lock is held while recursing, so locks are taken parent first, then child, down the
        // tree. l.value must be a MapState or the cast throws.
        synchronized (lock) {
            // A rejecting group prunes its whole subtree. Its children are never asked, even if
            // they would accept.
            if (!acceptsParams(r.points, ((MapState) l.value).params.zoom)) {
                return;
            }

            // add listeners on current level
            for (int i = 0, size = listeners.size(); i < size; i++) {
                // Each listener is prepared before it joins the output. The result is in
                // pre-order: a group's listeners come before those of its children.
                listeners.get(i).prepareLayer(adapter, l, r);
                layers.add(listeners.get(i));
            }

            // add listeners on children levels
            for (int i = 0, size = children.size(); i < size; i++) {
                children.get(i).collectLayers(adapter, l, layers, r);
            }
        }
    }

    /**
     * Get list of layers that responds to given tile request.
     *
     * @param multi loader implementation that is handling loading of layers
     * @param rect requested tiles
     * @param zoom current zoom
     * @param vxy0 value passed to {@link #acceptsTile(List, byte, int)}
     * @param layers output list
     * @param listener reference to holder
     */
    public final void collectVisible(final MultiAdapter multi, final TileRequest rect,
            final ZoomLevel zoom, final int vxy0, final ArrayList<LayerListener> layers,
            final ActivityHolder listener) {
        synchronized (lock) {
            // check if this group accepts given tiles
            if (!acceptsTile(rect.tiles, zoom.level, vxy0)) {
                return;
            }

            // add listeners on current level
            for (int i = 0, size = listeners.size(); i < size; i++) {
                listeners.get(i).prepareVisible(multi, listener, rect);
                layers.add(listeners.get(i));
            }

            // add listeners on children levels
            for (int i = 0, size = children.size(); i < size; i++) {
                children.get(i).collectVisible(multi, rect, zoom, vxy0, layers, listener);
            }
        }
    }

    /**
     * tileCache and pathCache are static, so clearing them from any group empties them for all
     * groups. The recursion below clears them again per child. They are cleared outside lock.
     */
    public final void clearCaches() {
        tileCache.clear();
        pathCache.clear();

        // trim lists, then do the same on all children
        synchronized (lock) {
            // Trimming only shrinks backing arrays. The registered listeners and children stay.
            listeners.trimToSize();
            children.trimToSize();
            for (int i = 0, size = children.size(); i < size; i++) {
                children.get(i).clearCaches();
            }
        }
    }

    /**
     * Pass scale change callback to all listeners.
     *
     * @param scale current scale
     * @param base result base scale
     */
    public final void applyScale(float scale, byte base) {
        // Listeners of this group are notified before any child group's listeners.
        synchronized (lock) {
            // on current level
            for (int i = 0, size = listeners.size(); i < size; i++) {
                listeners.get(i).onScaleChanged(scale, base);
            }
            // on children levels
            for (int i = 0, size = children.size(); i < size; i++) {
                children.get(i).applyScale(scale, base);
            }
        }
    }

    /**
     * Pass live zoom change callback to all listeners.
     *
     * @param scale current scale
     * @param base result base scale
     */
    public final void applyZoom(float scale, byte base) {
        synchronized (lock) {
            // on current level
            for (int i = 0, size = listeners.size(); i < size; i++) {
                listeners.get(i).onZoomChanged(scale, base);
            }
            // on children levels
            for (int i = 0, size = children.size(); i < size; i++) {
                children.get(i).applyZoom(scale, base);
            }
        }
    }

    /**
     * @return {@code true}, if current layer accepts given point set on given zoom.
     */
    public abstract boolean acceptsParams(ArrayList<?> points, byte zoom);

    /**
     * @return {@code true}, if current layer accepts given tile set.
     */
    public abstract boolean acceptsTile(List<?> tiles, byte zoom, int vxy0);
    /**
     * Shared monitor for listeners and children. Subclasses and callers may synchronize on it too.
     */
    public final Object        lock = new Object();
    public static final HashMap
            tileCache = new HashMap<>(),
            pathCache = new HashMap<>();
}
