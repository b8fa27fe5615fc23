package app.gnss;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.firebase_auth_api.y8_2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GnssSatelliteTest {

    private y8_2 previous;

    @Before
    public void setUp() {
        previous = y8_2.sec;
        y8_2.sec = new y8_2(RuntimeEnvironment.getApplication(), "preferences_sec");
        SatelliteSnrColors.INSTANCE.setMaxSnr(63f);
    }

    @After
    public void tearDown() {
        y8_2.sec = previous;
    }

    /**
     * A satellite's SNR is the best of its signals, 0 without any (the NMEA parser counts a
     * satellite as used only above 0 when no GSA lists the used ones).
     */
    @Test
    public void snrIsTheBestSignalOrZero() {
        GnssSatellite sat = new GnssSatellite(12, ConstellationType.values()[0]);
        assertEquals(0f, sat.getMaxSnr(), 0f);

        sat.addSignal(new SignalSample(31f));
        sat.addSignal(new SignalSample(1575.42f, 44f));
        sat.addSignal(new SignalSample(12f));
        assertEquals(44f, sat.getMaxSnr(), 0f);
    }

    /**
     * A signal stronger than the shared maximum SNR (63 at first) raises it and stores it for the
     * next start; weaker signals and readings of 100 or more leave it as it is.
     */
    @Test
    public void strongerSignalRaisesAndStoresTheSharedMaximum() {
        GnssSatellite sat = new GnssSatellite(5, ConstellationType.values()[0]);

        sat.addSignal(new SignalSample(70f));
        assertEquals(70f, SatelliteSnrColors.INSTANCE.getMaxSnr(), 0f);
        assertEquals(70f, ((Number) y8_2.sec.M0(0f, "KEY_F_SATELLITE_MAX_SNR")).floatValue(), 0f);

        sat.addSignal(new SignalSample(40f));
        sat.addSignal(new SignalSample(120f));
        assertEquals(70f, SatelliteSnrColors.INSTANCE.getMaxSnr(), 0f);
        assertEquals(70f, ((Number) y8_2.sec.M0(0f, "KEY_F_SATELLITE_MAX_SNR")).floatValue(), 0f);
        assertEquals(120f, sat.getMaxSnr(), 0f);
    }
}
