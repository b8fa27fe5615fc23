package app.data;

import app.db.tracks.DbTracksProvider;

/**
 * Track-database helpers; each hands on to {@link app.util3.AppHelpers}.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /** The tracks database, opened and loaded on first use. */
    public static DbTracksProvider getTracksDb() {
        return app.util3.AppHelpers.getTracksDb();
    }

    /**
     * Type of a track id: 0 negative, 1 an id of the tracks database, 3 any other (TEMP) id.
     */
    public static int classifyTimestamp(long id) {
        return app.util3.AppHelpers.getIdType(id);
    }
}
