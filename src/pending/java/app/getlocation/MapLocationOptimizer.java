package app.getlocation;

/**
 * The predefined location sources and ids under the names the menu actions use; hands on to
 * {@link SourceOptions}.
 */
public final class MapLocationOptimizer {

    /** The "MY_LOCATION" source. */
    public static final ResultSource myLocation = SourceOptions.myLocation;

    /** The "MAP" id. */
    public static final String mapId = SourceOptions.mapId;

    /** The "MY_POINTS" id. */
    public static final String myPointsId = SourceOptions.myPointsId;

    private MapLocationOptimizer() {
    }
}
