/*
 * Reports on and tears down the two geodata databases, one for points and one for tracks, each
 * held in a static instance field of its provider class. Every access to an instance is
 * synchronized on a string literal. Equal literals are interned, so every block that locks the
 * same literal shares one lock with these methods.
 */
package app.db.tracks;

import app.logging2.LoggerHolder;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.errors.ErrorReporter;

/**
 * Database for points and tracks.
 */
public final class GeoDataDb {

    public static long timestamp;

    // ^===== Diagnostics =====

    @Override
    public String toString() {
        // Open state is checked through isOpen, under the same locks close uses.
        return "DbGeoData [dbPoints: " + isOpen(GeoDataType.POINT) + ", dbTracks: " +
                isOpen(GeoDataType.TRACK) + ", ]";
    }

    // ^===== Utils ==============================================================================================

    /**
     * Close all connections to databases.
     */
    public static void close() {
        // The Throwable is never thrown; it is logged only to record the call stack of whoever
        // closed the databases.
        Throwable trace = new Throwable("[DbGeoData] close()");
        LogCategory category = LogCategory.DEFAULT;
        // Logged only when the default category admits priority 5; a null global logger falls back
        // to the default logger.
        if (category.minPriority.value <= 5) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "[DbGeoData] close()", trace);
        }
        LoggerHolder.getInstance().close();

        // close databases
        synchronized ("DbPointsProvider") {
            // Each instance is closed and cleared while its lock is held, so isOpen cannot see a
            // closed instance that is still set.
            if (WaypointDb.instance != null) {
                WaypointDb.instance.closeDatabase();
            }
            WaypointDb.instance = null;
        }
        synchronized ("DbTracksProvider") {
            if (DbTracksProvider.instance != null) {
                DbTracksProvider.instance.closeDatabase();
            }
            DbTracksProvider.instance = null;
        }
    }

    /**
     * Check if requested database is open.
     *
     * @return <code>true</code> if database is already open.
     */
    public static boolean isOpen(GeoDataType type) {
        switch (type) {
            case POINT:
                synchronized ("DbPointsProvider") {
                    return WaypointDb.instance != null;
                }

            case TRACK:
                synchronized ("DbTracksProvider") {
                    return DbTracksProvider.instance != null;
                }
        }

        // Reached only for a type constant that the switch does not handle; it is reported and
        // treated as not open.
        ErrorReporter.report();
        return false;
    }

}
