/*
 * Opens a map file, reads its image map index and picks a renderer factory. When the index has a
 * target, the factory is a callback dispatcher over a new map and that target; otherwise it is a
 * default action dispatcher. The constructor also captures the screen density as the scale. It
 * creates one lock object, shared by lock and sync.
 */
package app.maptiles;

import app.actions5.ActionDispatcher;
import app.classmap.FileUtils;
import app.coroutine.MapsForgeFileOpener;
import app.common.ScreenMetrics;
import app.dispatch8.CallbackDispatcher;
import app.filter2.GeoDbHelper;
import app.render3.RendererFactory;
import app.support2.MapUtils;
import app.tiles2.CloseableGroup;

import java.io.File;
import java.util.HashMap;

public final class FileTileSource extends FileUtils {

    public final CloseableGroup index;
    public final Object lock;
    /** The same monitor as {@link #lock}: rendering of this source is serialized on it. */
    public final Object sync;
    public final RendererFactory store;
    public final float scale;

    public FileTileSource(File file) {
        super();
        // A null file throws here, before anything is opened.
        file.getClass();
        CloseableGroup items = MapUtils.readImgMap(new MapsForgeFileOpener(file, 1));
        this.index = items;
        GeoDbHelper items2 = items.target;
        RendererFactory zoomSnapshot;
        if (items2 != null) {
            HashMap hashMap = new HashMap();
            zoomSnapshot = new CallbackDispatcher(16, hashMap, items2);
        } else {
            zoomSnapshot = new ActionDispatcher(25);
        }
        this.store = zoomSnapshot;
        this.scale = ScreenMetrics.density;
        this.lock = new Object();
        this.sync = this.lock;
    }
}
