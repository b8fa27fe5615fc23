/*
 * Reads a list-valued preference by key through the Room database; the constructor also creates a
 * CacheFileHelper with code 0.
 */
package app.work;

import androidx.room.util.DBUtil;
import app.tasks.SvgHolder;
import androidx.room.RoomDatabase;

import java.util.List;

public final class ListPrefReader {

    public final RoomDatabase prefsHost;

    public final CacheFileHelper reader;

    public ListPrefReader(RoomDatabase prefsHost) {
        this.prefsHost = prefsHost;
        this.reader = new CacheFileHelper(0);
    }

    public final List getList(String key) {
        key.getClass();
        SvgHolder lookupTask = new SvgHolder(key, 2);
        // Runs the lookup read-only, outside a transaction, and blocks the calling thread until
        // the result is ready.
        return (List) DBUtil.performBlocking(prefsHost, true, false, lookupTask);
    }
}
