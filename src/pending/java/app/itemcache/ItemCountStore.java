/*
 * Holds an in-memory count per id and persists the whole map to a per-database file under the
 * saved root directory. countFile resolves the path, and saveItemsCounts2 writes only when the
 * dirty flag is set and a root exists.
 */
package app.itemcache;

import app.binary.ByteArrayWriter;

import app.coordinate.RootDirectoryManager;

import app.common.AppContext;

import app.db.tracks.ItemsDatabase;

import app.location3.FileUtils;

import audio.AudioFocusController;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import java.util.HashMap;

/**
 * Keeps a count per item and saves the counts into a file in the database folder.
 */
public final class ItemCountStore extends DatabaseComponent<ItemsDatabase> {
    public final HashMap<Long, Integer> itemCounts = new HashMap<>();

    /**
     * Starts true, so the first save writes even an empty map; it is cleared only after a
     * successful write, so a failed save is tried again on the next call.
     */
    public boolean dirty = true;


    public ItemCountStore(ItemsDatabase database) {
        super(database);
    }



    public final void saveItemsCounts2() {
        var countFile = countFile();
        if (countFile == null || !dirty) {
            return;
        }

        try {
            ByteArrayWriter writer = new ByteArrayWriter();

            for (Long episodeId : itemCounts.keySet()) {
                int count = itemCounts.get(episodeId);
                // Each entry is written as a long id followed by an int count, in HashMap
                // iteration order.
                writer.writeLong(episodeId);
                writer.writeInt(count);
            }

            FileUtils.instance.saveBytes(writer.toByteArray(), countFile, false);
            dirty = false;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "saveItemsCounts()", e);
            }
        }
    }

    public final File countFile() {
        AppContext.getUiContext();
        var pathRoot = RootDirectoryManager.loadSavedRoot();
        // Without a saved root there is no file, and the save does nothing.
        if (pathRoot == null) {
            return null;
        }

        return new File(pathRoot, "data/database/.count_".concat(database.textId));
    }


}
