package com.dradenia.locus.hardware.location.gnss;

import static org.junit.Assert.assertEquals;

import app.common.ResourceStrings;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GnssQualityIndicatorTest {

    /**
     * The solutions list that LocationMerger and Tolerance rank fixes by runs from worst to best:
     * float RTK below RTK (unlike their ids); PPS, estimated, manual and simulation are not ranked.
     */
    @Test
    public void solutionsRankFloatRtkBelowRtkAndLeaveOthersOut() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());

        assertEquals(Arrays.asList(GnssQualityIndicator.NO_FIX, GnssQualityIndicator.FIX,
                GnssQualityIndicator.DGPS_FIX, GnssQualityIndicator.FLOAT_RTK, GnssQualityIndicator.RTK),
                GnssQualityIndicator.solutions);
    }
}
