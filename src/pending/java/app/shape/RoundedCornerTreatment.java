/*
 * Replaces the base straight edge with a three-point peak around x = f2: with r the given size
 * minus 0.001, the sides sit r√2/2 to either side and the apex at y = −(√2−1)r, so r = 10 gives
 * side points near ±7.07 at y 2.93 and an apex at y −4.14.
 */
package app.shape;

public final class RoundedCornerTreatment extends CornerTreatment {
    public final float radius;

    public RoundedCornerTreatment(float f) {
        super(0);
        this.radius = f - 0.001f;
    }

    @Override
    public final void getCornerPath(float f, float f2, float f3, ShapePath shapePath) {
        double d = this.radius;
        float fSqrt = (float) ((Math.sqrt(2.0d) * d) / 2.0d);
        float fSqrt2 = (float) Math.sqrt(Math.pow(d, 2.0d) - Math.pow(fSqrt, 2.0d));
        shapePath.reset(f2 - fSqrt, (float) (-(Math.sqrt(2.0d) * d - d)) + fSqrt2, 270.0f, 0.0f);
        shapePath.lineTo(f2, (float) (-(Math.sqrt(2.0d) * d - d)));
        shapePath.lineTo(f2 + fSqrt, (float) (-(Math.sqrt(2.0d) * d - d)) + fSqrt2);
    }
}
