/*
 * Reads a Long preference by key through the Room database; the constructor also creates a
 * CacheFileHelper with code 1.
 */
package app.work;

import androidx.room.util.DBUtil;
import app.tasks.SvgHolder;
import androidx.room.RoomDatabase;

public final class LongPrefReader {

    public final RoomDatabase prefsHost;

    public final CacheFileHelper reader;

    public LongPrefReader(RoomDatabase prefsHost) {
        this.prefsHost = prefsHost;
        this.reader = new CacheFileHelper(1);
    }

    public final Long getLong(String key) {
        SvgHolder lookupTask = new SvgHolder(key, 4);
        // Runs the lookup read-only, outside a transaction, and blocks until it returns; key is
        // not null-checked here.
        return (Long) DBUtil.performBlocking(prefsHost, true, false, lookupTask);
    }
}
