/*
 * Tracks a set of ids, each paired with one long value, in two parallel lists guarded by a lock,
 * and writes the pairs to a per-database file under the saved root directory. setVisible adds or
 * removes a pair and marks the store dirty, isVisible checks membership, and saveVisibleItems2
 * writes the pairs.
 */
package app.itemcache;

import app.binary.ByteArrayWriter;

import app.coordinate.RootDirectoryManager;

import app.common.AppContext;

import app.db.tracks.ItemsDatabase;

import app.location3.FileUtils;

import app.veldevan.LongArrayList;

import audio.AudioFocusController;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;

/**
 * Keeps the visible items with a value each and saves them into a file in the database folder.
 */
public final class VisibleItemsStore extends DatabaseComponent<ItemsDatabase> {

    public final Object lock = new Object();
    // values are kept at the same index as their item ids
    public final LongArrayList visibleItems = new LongArrayList();
    public final LongArrayList visibleItemValues = new LongArrayList();

    public boolean dirty = true;

    public VisibleItemsStore(ItemsDatabase storage) {
        super(storage);
    }


    public final void saveVisibleItems2() {
        String textId = database.textId;
        AppContext.getUiContext();
        var pathRoot = RootDirectoryManager.loadSavedRoot();
        File targetFile;
        if (pathRoot == null) {
            targetFile = null;
        } else {
            targetFile = new File(pathRoot, "data/database/.mVisibleItems_".concat(textId));
        }
        // When there is no saved root or dirty is false, only a warning is logged and nothing is
        // written.
        if (targetFile == null || !dirty) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : LoggerDefault.INSTANCE)
                        .logWarning(Logger.buildTag(category, null), "saveVisibleItems(), problem with count file or nothing new to save", null);
            }
            return;
        }

        try {
            ByteArrayWriter writer = new ByteArrayWriter();
            // Copies only the first size ids out of the backing values array before iterating.
            int count = visibleItems.size;
            long[] copy = new long[count];
            System.arraycopy(visibleItems.values, 0, copy, 0, count);
            var ids = new LongArrayList(copy);

            for (int i = 0; i < ids.size; i++) {
                writer.writeLong(ids.get(i));
                // Each pair is written as two longs, the id then its value, read from the same
                // index of both lists.
                writer.writeLong(visibleItemValues.get(i));
            }

            FileUtils.instance.saveBytes(writer.toByteArray(), targetFile, false);
        } catch(Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : LoggerDefault.INSTANCE).logError(Logger.buildTag(category, null), "saveVisibleItems()", e);
            }
        }
    }
    public final void setVisible(long mediaId, long itemId, boolean isVisible) {
        synchronized (lock) {
            var index = visibleItems.indexOf(mediaId);
            if (isVisible) {
                // An id that is already present keeps its existing value, and dirty is set only
                // when a pair is actually added.
                if (index == -1) {
                    visibleItems.add(mediaId);
                    visibleItemValues.add(itemId);
                    dirty = true;
                }
            } else if (index >= 0) {
                // Removing at the same index from both lists keeps each value aligned with its id.
                visibleItems.removeAt(index);
                visibleItemValues.removeAt(index);
                dirty = true;
            }
        }
    }
    public final boolean isVisible(long mediaId) {
        synchronized (lock) {
            // Checked under the same lock that setVisible holds, so it sees the state either
            // before or after a change.
            return visibleItems.indexOf(mediaId) >= 0;
        }
    }

}
