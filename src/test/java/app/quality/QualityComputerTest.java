/*
 * Builds two fixes whose GNSS values are set through Location's one-letter setters, passes them to
 * QualityComputer.compute and checks the quality names, satellite count, HDOP, PDOP and horizontal
 * accuracy it reports.
 */
package app.quality;

import static org.junit.Assert.assertEquals;

import app.common.ResourceStrings;
import java.util.Arrays;
import locus.api.objects.extra.Location;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QualityComputerTest {

    /**
     * Every fix has the same position; only the five values passed to the setters differ.
     */
    private static Location fix(short quality, short sats, float hdop, float pdop, float accHor) {
        Location location = new Location(50.0, 14.0);
        location.v(quality);
        location.w(sats);
        location.t(hdop);
        location.u(pdop);
        location.j(accHor);
        return location;
    }

    /**
     * A feature's points are the app's locations (FeatureUtils hands them to AttributeValues.setLocations,
     * which serializes them): their GNSS keys feed the quality attributes.
     */
    @Test
    public void qualityIsReadFromTheLocationKeys() {
        // Resource strings are initialized before compute runs.
        ResourceStrings.init(RuntimeEnvironment.getApplication());

        // First fix: code 4, 12 satellites, HDOP 0.8, PDOP 1.5, accuracy 0.02; second: code 5, 9
        // satellites, HDOP 1.2, PDOP 2.5, accuracy 0.10. Expected: code 4 as best (RTK), code 5 as
        // worst, 9 satellites, HDOP 1.0 (mean of 0.8 and 1.2), PDOP 2.5, accuracy 0.02.
        QualityComputer.Quality q = QualityComputer.compute(Arrays.asList(
                fix((short) 4, (short) 12, 0.8f, 1.5f, 0.02f),
                fix((short) 5, (short) 9, 1.2f, 2.5f, 0.10f)), "p", "l");

        assertEquals("FLOAT_RTK", q.getGnssQuality());
        assertEquals("RTK", q.getGnssBestQuality());
        assertEquals("FLOAT_RTK", q.getGnssWorstQuality());
        assertEquals(Integer.valueOf(9), q.getNumOfSats());
        assertEquals(1.0, q.getHdop(), 1e-6);
        assertEquals(2.5, q.getMaxPdop(), 1e-6);
        assertEquals(0.02, q.getAccuracyHorMin(), 1e-6);
    }
}
