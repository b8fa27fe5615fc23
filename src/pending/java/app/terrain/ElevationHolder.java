package app.terrain;

/**
 * Global holder; profile is a shared static slot, null until assigned.
 */
public final class ElevationHolder {
    public static final ElevationHolder instance = new ElevationHolder();
    public static ShadeTile profile;
}
