package o;

/**
 * Maps the name of a zip entry when packing or extracting; a null result drops the entry.
 */
public interface EntryNameFilter {
    String filterName(String name);
}
