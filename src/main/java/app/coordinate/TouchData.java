/*
 * Carries one multi-touch step: per-finger deltas, pointer distance, accumulated angle and x/y
 * offsets, plus a helper that averages the offsets when they agree.
 */
package app.coordinate;

public final class TouchData {

    public float deltaX1;
    public float deltaY1;
    public float deltaX2;
    public float deltaY2;
    public float distance;
    public float angle;
    public float x;
    public float y;

    // average of both values, NaN if they have different signs or differ too much
    public final float getAverage() {
        float getAvg;
        // This equality holds only when x and y are not of opposite sign; zero counts as either
        // sign.
        if (Math.abs(x + y) == Math.abs(x) + Math.abs(y)) {
            float maxDelta = Math.max(Math.abs(x), Math.abs(y)) / 2.0F;
            float minDelta = Math.min(Math.abs(x), Math.abs(y));
            // The smaller magnitude must reach half the larger. For example, x=4 and y=3 give 3.5,
            // x=10 and y=4 give NaN, and x=0 and y=5 give NaN.
            if (maxDelta > minDelta) {
                getAvg = Float.NaN;
            } else {
                getAvg = (x + y) / 2.0F;
            }
        } else {
            getAvg = Float.NaN;
        }
        return getAvg;
    }
}
