package app.work;

import app.db.DatabaseCalls;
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

    /**
     * A null key throws before the lookup. The call's result is cast to List, so any other result
     * type throws ClassCastException.
     */
    public final List getList(String key) {
        key.getClass();
        SvgHolder lookupTask = new SvgHolder(key, 2);
        return (List) DatabaseCalls.perform(prefsHost, true, false, lookupTask);
    }
}
