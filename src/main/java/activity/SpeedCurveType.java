/*
 * Picks one of three speed-scaling formulas by an integer type; apply multiplies t by a factor
 * computed from x, and the shared constants cover types 0, 1 and 2.
 */
package activity;



import kotlin.ranges.RangesKt;
/**
 * Speed curves used as scaling functions.
 */
public final class SpeedCurveType implements SpeedCurve {
    public final int type;

    public SpeedCurveType(int type) {
        this.type = type;
    }

    @Override
    public final float apply(float t, float x) {
        switch (type) {
            // x is capped at ±0.25 on each side; x=0.1 gives (0.01·100+1)·t = 2t, x=-0.1 gives
            // (1-0.01·10)·t = 0.9t, and x=0 takes the lower branch, giving t.
            case 0: {
                // ASYMMETRIC
                return (x > 0)
                        ? (Math.min(x, 0.25F) * Math.min(x, 0.25F) * 100F + 1F) * t
                        : (1F - Math.max(x, -0.25F) * Math.max(x, -0.25F) * 10F) * t;
            }
            case 1: {
                // POLYNOMIAL
                x = RangesKt.coerceIn(x, -0.45F, 0.45F);
                var x2 = x * x;
                var x3 = x2 * x;
                var x4 = x3 * x;
                // After the division by 2.5 the factor is exactly 1 at x=0; x=0.1 gives about
                // 1.96t.
                var f = 2.5F
                        + 19.6F * x
                        + 51.9F * x2
                        - 76.8F * x3
                        - 58.7F * x4
                        + 280.5F * (x4 * x);
                f /= 2.5F;
                return f * t;
            }
            default:
                // EQUAL
                return t;
        }
    }

    public static final SpeedCurveType ASYMMETRIC = new SpeedCurveType(0);
    public static final SpeedCurveType POLYNOMIAL = new SpeedCurveType(1);
    public static final SpeedCurveType IDENTITY = new SpeedCurveType(2);
}
