/*
 * Holds the state of a zoom-indexed tile cache: a fetcher and a scale config supplied by the
 * caller, and a coroutine scope for background work. Volatile fields hold the current keys, zoom
 * levels, index and state so other threads see updates. The constructor only sets starting values
 * and launches no work.
 */
package app.maptiles;


import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import h80.c2_2;
import h80.e0_2;

import m80.d_2;

import o80.e_2;

import vb0.CacheTile;
import vb0.ZoomIndex;
import vb0.ZoomLevel;

import handlers.MultiTypeHandler;

import zoom.ScaleConfig;

import app.bridge2.ColorPalette;
import kotlin.collections.EmptyList;
import app.media.AppUtils;
import app.veldevan.IntArrayList;

import java.util.List;
import kotlinx.coroutines.CoroutineScopeKt;

public final class TileCache {

    public Job pendingLoad;
    public final app.cache2.TileCache fetcher;
    public final ScaleConfig codec;
    public final MultiTypeHandler counter;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final IntArrayList spare;
    public volatile List keys;
    public volatile ZoomLevel loader;
    public volatile ZoomLevel refresher;
    public volatile int state;
    public volatile ZoomIndex index;
    public int[] sizes;
    public IntArrayList[] slots;
    public CacheTile[] tiles;

    public TileCache(ColorPalette colorPalette, app.cache2.TileCache tileStore, ScaleConfig scaleConfig) {
        // A null scale config throws a NullPointerException before any field is set.
        scaleConfig.getClass();
        this.fetcher = tileStore;
        this.codec = scaleConfig;
        this.counter = new MultiTypeHandler(7);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        c2_2 job = e0_2.d();
        dispatcher.getClass();
        // The scope combines Dispatchers.getDefault() with a job created here, so each cache has its own job.
        this.scope = CoroutineScopeKt.CoroutineScope(AppUtils.plusContext(dispatcher, job));
        // State starts at -1, and the keys and arrays start empty rather than null, so early
        // readers see defined values.
        this.state = -1;
        this.keys = EmptyList.INSTANCE;
        this.sizes = new int[0];
        this.tiles = new CacheTile[0];
        this.slots = new IntArrayList[0];
        // Preallocates room for 128 ints.
        this.spare = new IntArrayList(128);
    }
}
