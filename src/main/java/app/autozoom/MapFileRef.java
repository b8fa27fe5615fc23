package app.autozoom;

import java.io.File;

/**
 * Stores both arguments as given, with no null or existence check.
 */
public final class MapFileRef {
    public final File file;
    public final String name;

    /**
     * Constructor with immutable data as params.
     */
    public MapFileRef(File file, String name) {
        this.file = file;
        this.name = name;
    }
}
