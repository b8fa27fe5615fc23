package database;

import app.crs2.CrsUtils;

import com.dradenia.locus.projection.crs.CrsDatabase;

import kotlin.Lazy;

/**
 * Access to the CRS database; hands on to {@link CrsUtils}, which holds the lazy instance.
 */
public final class DatabaseProvider {

    /** The lazily opened CRS database. */
    public static final Lazy instanceHolder = CrsUtils.crsDatabase;

    /** The CRS database, opened on first use. */
    public static CrsDatabase getDatabase() {
        return CrsUtils.getCrsDatabase();
    }
}
