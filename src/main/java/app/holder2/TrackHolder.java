/*
 * Wraps a single Room database handle in a final field set once by the constructor.
 */
package app.holder2;

import androidx.room.RoomDatabase;

public final class TrackHolder {

    public final RoomDatabase track;

    public TrackHolder(RoomDatabase track) {
        this.track = track;
    }
}
