package app.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Catmull-Rom step that ElevationProcessor uses to interpolate DEM heights between grid cells. */
public class CubicInterpolatorTest {

    /**
     * The curve passes through values[1] at t=0 and values[2] at t=1, keeps evenly spaced heights
     * on their line, and at t=0.5 gives (-v0 + 9v1 + 9v2 - v3) / 16.
     */
    @Test
    public void passesThroughInnerSamplesWithCatmullRomMidpoint() {
        double[] heights = {5, 10, 30, 0};
        assertEquals(10.0, CubicInterpolator.cubicInterpolate(0.0, heights), 1e-12);
        assertEquals(30.0, CubicInterpolator.cubicInterpolate(1.0, heights), 1e-12);
        assertEquals(355.0 / 16.0, CubicInterpolator.cubicInterpolate(0.5, heights), 1e-12);

        double[] slope = {100, 110, 120, 130};
        assertEquals(112.5, CubicInterpolator.cubicInterpolate(0.25, slope), 1e-12);
        assertEquals(117.5, CubicInterpolator.cubicInterpolate(0.75, slope), 1e-12);
    }
}
