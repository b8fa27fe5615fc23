package drawing;

/**
 * What a draw of the map content includes: the map and the data over it, only the map, or only
 * the data.
 */
public enum DrawContent {
    ALL,
    ONLY_MAP,
    ONLY_DATA
}
