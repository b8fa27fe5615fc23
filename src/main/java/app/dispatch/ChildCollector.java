package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import app.ui4.ViewVisitor;

import java.util.LinkedList;
import java.util.List;

/**
 * Collects the visited views into a list, so that they can be handled once the walk is over. The
 * root view is collected only when includeRoot is set; groups are collected like other views.
 */
public final class ChildCollector implements ViewVisitor {
    public final View root;
    public final boolean includeRoot;
    public final List<View> views;

    // --- map data: the entries a map database reads for a zoom level (MultiMapDatabase) ---
    /** Point entries (map.db.MapKey: a type, tags and one coordinate) read for the zoom level. */
    public final LinkedList<Object> areas = new LinkedList<>();
    /** Way entries (map.db.GeometryKey: a type, tags and rows of coordinates) read for the zoom level. */
    public final LinkedList<Object> lines = new LinkedList<>();
    /** The point entries under the name the renderer (MapLayer) reads: the same list as areas. */
    public final LinkedList<Object> keys = areas;
    /** The way entries under the name the renderer (MapLayer) reads: the same list as lines. */
    public final LinkedList<Object> geometries = lines;
    /** Flags of the read data; merging several databases keeps only the flags that all of them set. */
    public int flags;

    public ChildCollector(View root, boolean includeRoot, List<View> views) {
        this.root = root;
        this.includeRoot = includeRoot;
        this.views = views;
    }

    /**
     * Empty map data with the given flags (a merge starts from 1, so that a flag stays set only if
     * every merged database sets it).
     */
    public ChildCollector(int flags) {
        this(null, false, null);
        this.flags = flags;
    }

    @Override
    public void visitView(View view) {
        // root is compared by identity, not by equality.
        if (view == root && !includeRoot) {
            return;
        }
        views.add(view);
    }

    @Override
    public void visitGroup(ViewGroup group) {
    }
}
