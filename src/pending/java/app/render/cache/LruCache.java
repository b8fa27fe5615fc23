/*
 * Serves one of four roles chosen by the constructor, with the shared fields reused per role, so
 * each method only works on an instance of the matching kind and otherwise fails on a cast. As an
 * LRU cache, get3, put and remove change the LruMap under a lock on the AppHelpers owner, call
 * entryRemoved after leaving the lock, and trimToSize then evicts from the start of the map's
 * iteration order. As a layout span it keeps a list of views and caches their start and end
 * offsets, using Integer.MIN_VALUE for "not yet measured". As a download progress tracker it
 * counts status updates and posts a percentage to the view model.
 */
package app.render.cache;


import kotlin.collections.CollectionsKt;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.actions.AppHelpers;
import app.collections2.ListUtils;
import app.common.ResourceStrings;
import app.dispatch.MultiTypeCallback;
import app.map.download.MapDownloadViewModel;
import app.map.download.ScreenState;
import app.map.download.SetLoadingProgress;
import app.ui.helpers.LruMap;

import app.download.DownloadStateUtils;

import com.dradenia.gis.t4gis.R;

import recycler.LayoutManager;
import recycler.SpanLayoutParams;

import formatting.HtmlFormatter;

import kotlinx.coroutines.flow.MutableStateFlow;

import locus.api.objects.extra.Location;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public class LruCache {
    // Role chosen by the constructor: 0 location grid, 1 layout span, 2 LRU cache, 3 download progress.
    public final int kind;
    /**
     * LRU capacity; cached start offset for a span; grid columns for kind 0; count of ordinal-1
     * statuses in progress tracking.
     */
    public int maxSize;
    /**
     * Location[] for kind 0, ArrayList of views for a span, LruMap for the cache,
     * MapDownloadViewModel for progress.
     */
    public final Object store;
    /**
     * Lock Object, StaggeredGridLayoutManager, AppHelpers lock or String label, by kind.
     */
    public final Object owner;
    /**
     * LRU entry count (one per entry); cached end offset for a span; grid rows; count of ordinal-2
     * statuses.
     */
    public int size;
    /**
     * LRU hits; grid dimension for kind 0; number of updates seen in progress tracking.
     */
    public int hitCount;
    /**
     * LRU misses; grid dimension; span index; last posted percent, starting at -1.
     */
    public int missCount;

    /**
     * The grid side is min(width, height)/16, doubled up to zoom 13 and quadrupled for 14 to 19:
     * 1080x1920 at zoom 12 gives 67, then 134, 134/16 = 8 extra cells, an 11x11 grid of 121
     * Locations, with 67 columns and 120 rows.
     */
    public LruCache(int zoomLevel, int viewportWidth, int viewportHeight) {
        this.kind = 0;
        int dim = Math.min(viewportWidth, viewportHeight) / 16;
        if (zoomLevel <= 13) {
            dim *= 2;
        } else if (zoomLevel <= 19) {
            dim *= 4;
        }
        int extraCells = dim / 16;
        this.maxSize = viewportWidth / 16;
        this.size = viewportHeight / 16;
        this.owner = new Object();
        int gridDim = extraCells + 3;
        this.hitCount = gridDim;
        this.missCount = gridDim;
        Location[] locations = new Location[gridDim * gridDim];
        int i = 0;
        while (i < locations.length) {
            locations[i] = new Location();
            i++;
        }
        this.store = locations;
        double[] elevations = new double[hitCount * missCount];
        int cols = this.maxSize + 2;
        int rows = this.size + 2;
        double[] altitudes = new double[cols * rows];
    }

    /**
     * Measures a view of the list through the layout manager's helper and caches the value in
     * size.
     */
    public void updateEndOffset() {
        View view = (View) HtmlFormatter.getItem(1, (ArrayList) store);
        SpanLayoutParams layoutParams = (SpanLayoutParams) view.getLayoutParams();
        this.size = ((StaggeredGridLayoutManager) owner).r.d(view);
        layoutParams.getClass();
    }

    /**
     * MIN_VALUE marks both offsets unmeasured, so the next getOffsetStart or getOffsetEnd measures
     * again.
     */
    public void reset() {
        ((ArrayList) store).clear();
        this.maxSize = Integer.MIN_VALUE;
        this.size = Integer.MIN_VALUE;
        this.hitCount = 0;
    }

    /**
     * Returning null makes get3 count a miss and return null without inserting anything.
     */
    public Object create(Object key) {
        key.getClass();
        return null;
    }

    /**
     * Called outside the lock after a replace, remove, eviction or lost race in get3; by default
     * it only rejects a null key.
     */
    public void entryRemoved(Object key, Object oldValue, Object newValue) {
        key.getClass();
    }

    /**
     * When w is true the list is scanned from its last view backward, else from the first forward;
     * findLastVisiblePosition scans the other way.
     */
    public int findFirstVisiblePosition() {
        return ((StaggeredGridLayoutManager) owner).w
                ? findOneVisibleChild(((ArrayList) store).size() - 1, -1, false, true)
                : findOneVisibleChild(0, ((ArrayList) store).size(), false, true);
    }

    public int findLastVisiblePosition() {
        return ((StaggeredGridLayoutManager) owner).w
                ? findOneVisibleChild(0, ((ArrayList) store).size(), false, true)
                : findOneVisibleChild(((ArrayList) store).size() - 1, -1, false, true);
    }

    /**
     * Steps from from toward to, excluding to, and returns the adapter position of the first view
     * overlapping [start, end], or -1. With acceptAny false only views reaching past an edge
     * count: with bounds 0..100, a view at 20..80 is skipped and one at -10..50 is returned.
     */
    public int findOneVisibleChild(int from, int to, boolean acceptAny, boolean inclusiveEdges) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) owner;
        int start = layoutManager.r.m();
        int end = layoutManager.r.i();
        int step = to > from ? 1 : -1;
        while (from != to) {
            View view = (View) ((ArrayList) store).get(from);
            int childStart = layoutManager.r.g(view);
            int childEnd = layoutManager.r.d(view);
            boolean found = false;
            boolean childStartInside = inclusiveEdges ? childStart <= end : childStart < end;
            boolean childEndInside = inclusiveEdges ? childEnd >= start : childEnd > start;
            if (childStartInside && childEndInside) {
                if (acceptAny) {
                    found = true;
                } else if (childStart < start || childEnd > end) {
                    found = true;
                }
                if (found) {
                    return layoutManager.getPosition(view);
                }
            }
            from += step;
        }
        return -1;
    }

    /**
     * A hit or miss is counted under the lock, but create runs outside it, so two threads may
     * create a value for the same key.
     */
    public Object get3(Object key) {
        Object result;
        key.getClass();
        synchronized ((AppHelpers) owner) {
            LruMap map = (LruMap) store;
            map.getClass();
            result = map.entries.get(key);
            if (result != null) {
                hitCount++;
                return result;
            }
            missCount++;
        }
        Object created = create(key);
        if (created == null) {
            return null;
        }
        synchronized ((AppHelpers) owner) {
            LruMap map = (LruMap) store;
            map.getClass();
            // If another thread stored a value while create ran, that value is put back and the
            // created one goes to entryRemoved instead of being returned.
            result = map.entries.put(key, created);
            if (result != null) {
                map = (LruMap) store;
                map.getClass();
                map.entries.put(key, result);
            } else {
                size++;
            }
        }
        if (result != null) {
            entryRemoved(key, created, result);
            return result;
        }
        // Only a new insertion can grow the cache, so trimming is needed here.
        trimToSize(maxSize);
        return created;
    }

    /** Same as get3: the cached value, or the created one, or null. */
    public Object get(Object key) {
        return get3(key);
    }

    /**
     * Returns the cached end, or fallback when it is unmeasured and the list is empty, else
     * measures it now.
     */
    public int getOffsetEnd(int fallback) {
        int value = size;
        if (value != Integer.MIN_VALUE) {
            return value;
        }
        if (((ArrayList) store).size() == 0) {
            return fallback;
        }
        updateEndOffset();
        return size;
    }

    /**
     * With flags -1 the views are scanned from first to last, else from last to first; the scan
     * keeps the latest focusable view on the wanted side of direction and stops at the first view
     * that fails. Unreversed, forward: for positions 3, 4, 5, 6 and direction 5 it returns the
     * view at 4.
     */
    public View findFocusableView(int direction, int flags) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) owner;
        View result = null;
        if (flags == -1) {
            ArrayList views = (ArrayList) store;
            int count = views.size();
            for (int i = 0; i < count; i++) {
                View view = (View) views.get(i);
                if (!(layoutManager.getReverseLayout() && layoutManager.getPosition(view) <= direction) &&
                        (layoutManager.getReverseLayout() || layoutManager.getPosition(view) < direction)
                        && view.hasFocusable()) {
                    result = view;
                } else {
                    return result;
                }
            }
        } else {
            ArrayList views = (ArrayList) store;
            for (int i = views.size() - 1; i >= 0; i--) {
                View view = (View) views.get(i);
                if (!(layoutManager.getReverseLayout() && layoutManager.getPosition(view) >= direction) &&
                        (layoutManager.getReverseLayout() || layoutManager.getPosition(view) > direction)
                        && view.hasFocusable()) {
                    result = view;
                } else {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Same rule as getOffsetEnd, but measures the first view of the list.
     */
    public int getOffsetStart(int fallback) {
        ArrayList views = (ArrayList) store;
        int start = this.maxSize;
        if (start != Integer.MIN_VALUE) {
            return start;
        }
        if (views.size() == 0) {
            return fallback;
        }
        View view = (View) views.get(0);
        SpanLayoutParams layoutParams = (SpanLayoutParams) view.getLayoutParams();
        this.maxSize = ((StaggeredGridLayoutManager) owner).r.g(view);
        layoutParams.getClass();
        return this.maxSize;
    }

    public void updateProgress(int status) {
        Object value;
        String label;
        if (status == 0) {
            throw null;
        }
        // Once stopped, the task is dropped and the state is rebuilt from its current value in two
        // copy steps, the second raising the version by one; compareAndSet retries if another
        // writer changed the state between read and write.
        if (((MapDownloadViewModel) store).stopped) {
            ((MapDownloadViewModel) store).downloadTask = null;
            MutableStateFlow stateFlow = ((MapDownloadViewModel) store).state;
            do {
                value = stateFlow.getValue();
            } while (!stateFlow.compareAndSet(value,
                    ScreenState.copy(ScreenState.copy((ScreenState) value, false, null, 0L, 6), false, null,
                            ((ScreenState) value).getVersion() + 1L, 3)));
            return;
        }

        // Every update counts toward the percent; ordinal 1 and 2 statuses are also tallied apart.
        hitCount++;
        switch (DownloadStateUtils.ordinal(status)) {
            case 1:
                maxSize++;
                break;
            case 2:
                size++;
                break;
            default:
                break;
        }
        long limit = ((MapDownloadViewModel) store).freeLimit;
        // With freeLimit 200 and 50 updates this gives 25; a limit of 0 or less gives 0.
        int percent = limit > 0L ? (int) (hitCount * 100.0 / limit) : 0;
        // A post is made only when the percent changes and the download isn't finished; missCount
        // starts at -1, so the first update posts even at 0.
        if (percent == missCount || ((MapDownloadViewModel) store).finished) {
            return;
        }
        missCount = percent;
        if (((MapDownloadViewModel) store).waitingForDownload) {
            label = ResourceStrings.getString(R.string.preparing_of_download);
        } else {
            label = ResourceStrings.getString(R.string.calculating);
        }
        label.getClass();
        ((MapDownloadViewModel) store).postProgress(new SetLoadingProgress(missCount, label + " ( " + missCount + "% )"));
    }

    /**
     * size grows first and shrinks back when a value was replaced, so a replacement leaves the
     * count unchanged; trimming runs either way.
     */
    public Object put(Object key, Object value) {
        Object result;
        key.getClass();
        synchronized ((AppHelpers) owner) {
            size++;
            LruMap map = (LruMap) store;
            map.getClass();
            result = map.entries.put(key, value);
            if (result != null) {
                size--;
            }
        }
        if (result != null) {
            entryRemoved(key, result, value);
        }
        trimToSize(maxSize);
        return result;
    }

    /**
     * Nothing is trimmed here, since a removal can only shrink the cache.
     */
    public Object remove(Object key) {
        Object result;
        key.getClass();
        synchronized ((AppHelpers) owner) {
            LruMap map = (LruMap) store;
            map.getClass();
            result = map.entries.remove(key);
            if (result != null) {
                size--;
            }
        }
        if (result != null) {
            entryRemoved(key, result, null);
        }
        return result;
    }

    /**
     * Copies under the lock, so the returned map keeps the LruMap's iteration order and does not
     * change with later cache calls.
     */
    public LinkedHashMap snapshot() {
        LinkedHashMap linkedHashMap;
        synchronized ((AppHelpers) owner) {
            int size = ((LruMap) store).entries.entrySet().size();
            linkedHashMap = new LinkedHashMap(size);
            Set entries = ((LruMap) store).entries.entrySet();
            for (Map.Entry entry : (Set<Map.Entry>) entries) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return linkedHashMap;
    }

    /**
     * Each pass checks under the lock that size and the map agree, throwing IllegalStateException
     * if size is negative or the map is empty while size is not 0. It then removes the first entry
     * in iteration order and lowers size by one, calling entryRemoved after the lock is released:
     * limit 2 and size 4 take two passes.
     */
    public void trimToSize(int limit) {
        Map.Entry entry;
        while (true) {
            Object key;
            Object value;
            synchronized ((AppHelpers) owner) {
                if (size < 0 || (((LruMap) store).entries.isEmpty() && size != 0)) {
                    throw new IllegalStateException("LruCache.sizeOf() is reporting inconsistent results!");
                }
                if (size <= limit || ((LruMap) store).entries.isEmpty()) {
                    return;
                }
                entry = (Map.Entry) CollectionsKt.first(((LruMap) store).entries.entrySet());
                if (entry == null) {
                    return;
                }
                key = entry.getKey();
                value = entry.getValue();

                LruMap map = (LruMap) store;
                map.getClass();
                key.getClass();
                map.entries.remove(key);
                int current = size;
                value.getClass();
                size = current - 1;
            }
            entryRemoved(key, value, null);
        }
    }

    @Override
    public String toString() {
        Object result;
        switch (kind) {
            case 2: {
                Object lock = (AppHelpers) owner;
                synchronized ((AppHelpers) lock) {
                    int lookupCount = hitCount + missCount;
                    // Integer percent of lookups that hit: 3 hits and 1 miss give 75.
                    int hitRate = lookupCount != 0 ? (hitCount * 100) / lookupCount : 0;
                    result = "LruCache[maxSize=" + maxSize + ",hits=" + hitCount + ",misses=" + missCount
                            + ",hitRate=" + hitRate + "%]";
                }
                return (String) result;
            }
            default:
                // Only the LRU kind has its own text; the other kinds use Object.toString.
                return super.toString();
        }
    }

    /**
     * maxSize must be positive; the new AppHelpers is the lock every cache method synchronizes on.
     */
    public LruCache(int maxSize) {
        this.kind = 2;
        this.maxSize = maxSize;
        if (maxSize <= 0) {
            Intrinsics.throwIllegalArgument("maxSize <= 0");
            throw null;
        }
        this.store = new LruMap(2);
        this.owner = new AppHelpers();
    }

    public LruCache(MapDownloadViewModel viewModel, String label) {
        this.kind = 3;
        this.store = viewModel;
        this.owner = label;
        // -1 matches no percent, so the first updateProgress call always posts.
        this.missCount = -1;
    }

    public LruCache(StaggeredGridLayoutManager owner, int index) {
        this.kind = 1;
        this.owner = owner;
        this.store = new ArrayList();
        // Both offsets start unmeasured; hitCount is 0 and the index is kept in missCount.
        this.maxSize = Integer.MIN_VALUE;
        this.size = Integer.MIN_VALUE;
        this.hitCount = 0;
        this.missCount = index;
    }
}
