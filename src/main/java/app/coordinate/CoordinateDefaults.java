package app.coordinate;

/**
 * Holder of the app's coordinate defaults; callers touch {@link #instance} before they read
 * {@link Coordinate#lazyInstance}, so the holder is loaded first.
 */
public final class CoordinateDefaults {

    public static final CoordinateDefaults instance = new CoordinateDefaults();

    private CoordinateDefaults() {
    }
}
