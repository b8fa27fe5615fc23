package app.database;

/**
 * BaseDbHelper's constructor always sets FILEPATH; getDatabase also handles the other values.
 */
public enum DbLocation {

    /**
     * Database will be opened in memory. It will be recreated every time this DB is opened
     */
    MEMORY,
    /**
     * Databases will be opened from internal storage, the private database folder of the application
     */
    INTERNAL,
    /**
     * Location arbitrary path.
     */
    FILEPATH
}
