package app.autofill;

/**
 * Shared holder of four untyped slots whose meaning depends on kind. Kind 15 is the point style
 * cache of PointStyleApplier: first the Mark, second the stroke paint, third the fill and fourth
 * the mark Path (SymbolizerRenderer.drawPoints reads the same slots).
 * The view holder form (CompassFragment, SatellitesFragment: TaggedHolder(view) and
 * updateCoordinates(location)) and the coordinate format select listener (SettingsPrefHandler,
 * kind 5) are not written yet.
 */
public final class TaggedHolder {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /** All slots start empty; flag is ignored. */
    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }
}
