/*
 * Blends four evenly spaced samples with a cubic curve; values must hold at least four entries,
 * and buffer is a shared four-slot array.
 */
package app.math;

public abstract class CubicInterpolator {
    public static final double[] buffer = new double[4];

    // Catmull-Rom interpolation between values[1] and values[2] at position t.
    public static double cubicInterpolate(double t, double[] values) {
        double v0 = values[0];
        double v1 = values[1];
        double v2 = values[2];
        double v3 = values[3];
        // Check: t=0 gives v1, and t=1 reduces to v2.
        return ((((v1 - v2) * 3.0 + v3 - v0) * t + (4.0 * v2 + (2.0 * v0 - 5.0 * v1) - v3)) * t + (v2 - v0)) * (0.5 * t)
                + v1;
    }
}
