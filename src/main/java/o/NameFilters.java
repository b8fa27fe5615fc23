package o;

/**
 * Entry-name filters for the zip helpers.
 */
public final class NameFilters {
    /** Keeps every entry under its own name. */
    public static final EntryNameFilter IDENTITY = name -> name;

    private NameFilters() {
    }
}
