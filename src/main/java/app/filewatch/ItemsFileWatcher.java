/*
 * Turns every watch event into a fresh listing of the watched location and passes that list to the
 * callback. Which events it receives is decided by the shared WatcherRegistry set.
 */
package app.filewatch;



import kotlin.collections.ArraysKt;
import app.location3.FileUtils;

import callback.ScopeCallback;

import java.io.File;
import java.util.List;

/**
 * File watcher that passes the current files of the watched location to a consumer on every event.
 */
public final class ItemsFileWatcher implements FileWatchListener {
    public final ScopeCallback itemsConsumer;
    public final File watchedFile;

    public ItemsFileWatcher(ScopeCallback itemConsumer, File watchedFile) {
        this.itemsConsumer = itemConsumer;
        this.watchedFile = watchedFile;
    }

    @Override
    public void onEvent(File f, final int event) {
        // Lists watchedFile with no filter, not the event's file, so each event sends a full
        // snapshot.
        var itemEntries = FileUtils.listFilesFiltered(this.watchedFile, null);
        List<File> items = ArraysKt.toList(itemEntries);
        this.itemsConsumer.accept(items);
    }
    @Override
    public Integer[] getWatchEvents() {
        return WatcherRegistry.WATCH_EVENTS;
    }
}
