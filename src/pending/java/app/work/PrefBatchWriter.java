/*
 * Writes a set of keys, each paired with one shared name key, as blocking Room writes; the
 * constructor creates a CacheFileHelper with code 6.
 */
package app.work;

import androidx.room.util.DBUtil;
import app.tasks.SwitchLambda;
import androidx.room.RoomDatabase;

import java.util.Iterator;
import java.util.Set;

/**
 * Batch preference write operations
 */
public final class PrefBatchWriter {

    public final RoomDatabase prefsHost;

    public final CacheFileHelper batch;

    public PrefBatchWriter(RoomDatabase prefsHost) {
        this.prefsHost = prefsHost;
        this.batch = new CacheFileHelper(6);
    }

    /**
     * An empty set writes nothing; a null name key or set throws before any write.
     */
    public final void writeKeys(String nameKey, Set keys) {
        nameKey.getClass();
        keys.getClass();
        Iterator i = keys.iterator();
        while (i.hasNext()) {
            String keyItem = (String) i.next();
            StringPair2 helper = new StringPair2(keyItem, nameKey);
            SwitchLambda task =
                    new SwitchLambda(
                            19,
                            this,
                            helper);
            // Writable and in a transaction, but one transaction per key, so a failure partway
            // leaves the earlier keys written.
            DBUtil.performBlocking(prefsHost, false, true, task);
        }
    }
}
