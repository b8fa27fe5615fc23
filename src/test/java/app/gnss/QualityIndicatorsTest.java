package app.gnss;

import static org.junit.Assert.assertEquals;

import app.common.ResourceStrings;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QualityIndicatorsTest {

    /**
     * A receiver's fix-quality code maps to the indicator with that id (4 RTK, 5 float RTK, not
     * the order of the solutions list); a code no indicator has reads as NO_FIX, never null.
     */
    @Test
    public void receiverQualityCodeMapsToIndicatorOrNoFix() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());

        assertEquals(GnssQualityIndicator.FIX, QualityIndicators.byId((short) 1));
        assertEquals(GnssQualityIndicator.RTK, QualityIndicators.byId((short) 4));
        assertEquals(GnssQualityIndicator.FLOAT_RTK, QualityIndicators.byId((short) 5));
        assertEquals(GnssQualityIndicator.SIMULATION, QualityIndicators.byId((short) 8));
        assertEquals(GnssQualityIndicator.NO_FIX, QualityIndicators.byId((short) 9));
        assertEquals(GnssQualityIndicator.NO_FIX, QualityIndicators.byId((short) -1));
    }
}
