/*
 * Supplies the application's storage locations, service shutdown, HTTP client setup and
 * WorkManager configuration to the BaseApplication it extends. The data directory comes from
 * RootDirectoryManager only when its root path passes AppHelper.isPathValid, and the cache
 * directory is derived from it, so a rejected root yields null for both. A ProjectItemHelper is
 * built lazily on first access and shared by getRepository and getBackupRegistry. WorkManager
 * receives a HiltWorkerFactory that maps two worker class names to providers from the Hilt entry
 * point.
 */
package app.backup4;

import app.attributetable.ActionTask;

import app.base.BaseApplication;

import app.compass2.ProximityManager;
import app.compass2.ProximityTimer;

import app.coordinate.IdleTimeCounter;
import app.coordinate.RootDirectoryManager;

import app.drawable.CircleIconDrawableProvider;

import app.location3.FileUtils;

import app.locus.handlers.TaggedDispatcher;

import app.network4.NetworkInterceptor;

import app.project.ProjectItemHelper;

import app.sensors.factory.AppModule;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import app.util5.AppHelper;

import dagger.hilt.EntryPoints;

import okhttp3.OkHttpClient;

import kotlin.Lazy;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import kotlin.LazyKt;

/**
 * Base application class providing the data directories, HTTP client setup and the
 * worker configuration.
 */
public abstract class LocusWorkerBase extends BaseApplication
        implements Configuration.Provider {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Built on the first getValue call by ActionTask(this, 17); getRepository casts the result to
     * ProjectItemHelper, so the initializer must produce that type.
     */
    public final Lazy workerDataLazy;

    public LocusWorkerBase() {
        ActionTask initializer = new ActionTask(this, 17);
        this.workerDataLazy = LazyKt.lazy(initializer);
    }

    @Override
    public final File getCacheDirectory() {
        File dataDir = this.getDataDirectory();
        if (FileUtils.safeExists(dataDir)) {
            // The cache folder sits directly under the data directory, so a data root of /x gives
            // /x/cache; FileUtils.createNoMediaFile is called on it before it is returned.
            File cacheDir = new File(dataDir, "cache/");
            FileUtils.createNoMediaFile(cacheDir);
            return cacheDir;
        }
        return null;
    }

    @Override
    public final File getDataDirectory() {
        if (AppHelper.isPathValid(RootDirectoryManager.rootPath)) {
            return RootDirectoryManager.loadSavedRoot();
        }
        return null;
    }

    @Override
    public final CircleIconDrawableProvider getImageGetter() {
        return (CircleIconDrawableProvider) CircleIconDrawableProvider.lazyInstance.getValue();
    }

    @Override
    public final void configureServices(Object suspendable) {

        // reset application timer
        IdleTimeCounter.getInstance().resetTimer();

        // stop proximity
        ProximityManager proximityManager = ProximityManager.instance;
        // Without an existing ProximityManager there is no timer to stop, so the method ends after
        // resetting the idle timer.
        if (proximityManager == null) {
            return;
        }
        if (proximityManager == null) {
            synchronized (ProximityManager.lock) {
                if (ProximityManager.instance == null) {
                    ProximityManager.instance = new ProximityManager();
                }
            }
        }
        proximityManager = ProximityManager.instance;
        ProximityTimer proximityTimer = proximityManager.timer;
        if (proximityTimer != null) {
            // Cancelling the Timer stops its scheduled tasks; both timer references are then
            // cleared so a later call finds nothing to cancel.
            Timer timer = (Timer) proximityTimer.timer;
            if (timer != null) {
                timer.cancel();
            }
            proximityTimer.timer = null;
        }
        proximityManager.timer = null;
    }

    @Override
    public final void configureHttpClient(OkHttpClient.Builder builder) {
        builder.addInterceptor(new NetworkInterceptor());
    }

    public final ProjectItemHelper getRepository() {
        return (ProjectItemHelper) this.workerDataLazy.getValue();
    }

    /** Same as {@link #getRepository()}: its items are the backup tasks the restore reads. */
    public final ProjectItemHelper getBackupRegistry() {
        return getRepository();
    }

    // ========================================================================================
    // WORKER CONFIGURATION
    // ========================================================================================

    @Override
    public final Configuration getWorkManagerConfiguration() {
        AppModule module = (AppModule) (WorkerEntryPoint) EntryPoints.get(this, WorkerEntryPoint.class);
        // HiltWorkerFactory looks workers up by fully qualified class name, so these keys must
        // match the worker class names exactly; any other worker is not created through this map.
        Map map = new LinkedHashMap(2);
        map.put("com.dradenia.locus.features.backup.BackupServiceWorker", module.primarySlotProvider);
        map.put("com.dradenia.locus.features.store.updates.CheckStoreUpdatesWorker", module.secondarySlotProvider);
        return new Configuration.Builder().setWorkerFactory(new HiltWorkerFactory(map)).build();
    }
}
