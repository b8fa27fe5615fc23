/*
 * Pairs a Room database with a CacheFileHelper created with code 2; it holds no other state.
 */
package app.work;

import androidx.room.RoomDatabase;

public final class IntPrefHolder {

    public final RoomDatabase prefsHost;

    public final CacheFileHelper reader;

    public IntPrefHolder(RoomDatabase prefsHost) {
        this.prefsHost = prefsHost;
        this.reader = new CacheFileHelper(2);
    }
}
