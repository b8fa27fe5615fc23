package storage;

import app.dispatch6.OfflineMapManager;
import kotlin.Lazy;

/**
 * Storage directories read by the providers.
 */
public final class StorageDirs {

    /**
     * The directory holding "_store_map_files.lb". It is the lazy that OfflineMapManager writes
     * that file into (mapsStoreFile), so readers and the writer use one directory.
     */
    public static final Lazy dataDir = OfflineMapManager.INSTANCE.getMapsStoreFile();

    private StorageDirs() {
    }
}
