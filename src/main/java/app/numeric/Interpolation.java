package app.numeric;

/**
 * Linear interpolation as the track resampler uses it for a cut point's coordinates and speed.
 */
public final class Interpolation {
    private Interpolation() {
    }

    /** (to - from) * fraction + base; with base = from, the value the fraction of the way from from to to. */
    public static double interpolate(double to, double from, double fraction, double base) {
        return (to - from) * fraction + base;
    }
}
