package activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The activity speed curves (SpecialActivity.curveFor) that scale a time or speed by the grade x. */
public class SpeedCurveTypeTest {

    /**
     * ASYMMETRIC multiplies by 1 + 100x² uphill and by 1 - 10x² downhill, and stays flat beyond a
     * grade of ±0.25 (7.25 up, 0.375 down); a flat grade leaves the value as it is.
     */
    @Test
    public void asymmetricRisesUphillFallsDownhillAndFlattensPastQuarterGrade() {
        SpeedCurve curve = SpeedCurveType.ASYMMETRIC;
        assertEquals(10f, curve.apply(10f, 0f), 1e-4f);
        assertEquals(20f, curve.apply(10f, 0.1f), 1e-4f);
        assertEquals(72.5f, curve.apply(10f, 0.25f), 1e-4f);
        assertEquals(72.5f, curve.apply(10f, 1f), 1e-4f);
        assertEquals(9f, curve.apply(10f, -0.1f), 1e-4f);
        assertEquals(3.75f, curve.apply(10f, -0.25f), 1e-4f);
        assertEquals(3.75f, curve.apply(10f, -1f), 1e-4f);
    }

    /**
     * POLYNOMIAL is normalised so a flat grade gives factor 1, and the grade is clamped to ±0.45,
     * so steeper grades give the same value as ±0.45.
     */
    @Test
    public void polynomialIsOneOnFlatAndClampsGrade() {
        SpeedCurve curve = SpeedCurveType.POLYNOMIAL;
        assertEquals(10f, curve.apply(10f, 0f), 1e-5f);
        assertEquals(curve.apply(10f, 0.45f), curve.apply(10f, 2f), 0f);
        assertEquals(curve.apply(10f, -0.45f), curve.apply(10f, -2f), 0f);
        // 1 + 19.6x/2.5 + ... at x = 0.1: (2.5 + 1.96 + 0.519 - 0.0768 - 0.00587 + 0.002805) / 2.5
        assertEquals(10f * 4.899135f / 2.5f, curve.apply(10f, 0.1f), 1e-3f);
    }

    /** IDENTITY, like any type other than 0 and 1, returns the value unscaled whatever the grade. */
    @Test
    public void identityAndUnknownTypesLeaveValueUnscaled() {
        assertEquals(10f, SpeedCurveType.IDENTITY.apply(10f, 0.3f), 0f);
        assertEquals(10f, new SpeedCurveType(7).apply(10f, -0.3f), 0f);
    }
}
