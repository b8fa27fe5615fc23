package app.ntrip3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dradenia.gis.t4gis.R;
import org.junit.Test;

/**
 * Order and messages of the NTRIP start failures (GnssManagerViewModel.validateCasterParams and
 * DebugActionHandler toast reason.stringResId, then pick the screen by reason.ordinal: 0 and 5
 * sensors, 2 to 4 caster editor or mount point, 1 toast only).
 */
public class StartFailReasonTest {

    /**
     * The reasons keep the order the ordinal switches expect, and each carries its own message;
     * a missing login reuses the HTTP 401 text.
     */
    @Test
    public void reasonsKeepTheOrderAndMessagesTheScreensExpect() {
        assertArrayEquals(new StartFailReason[]{
                StartFailReason.NO_EXTERNAL_DEVICE,
                StartFailReason.CASTER_MISSING,
                StartFailReason.HOSTNAME_MISSING,
                StartFailReason.MOUNT_POINT_MISSING,
                StartFailReason.AUTH_MISSING,
                StartFailReason.SELECT_EXTERNAL_DEVICE}, StartFailReason.values());

        assertEquals(R.string.ntr_no_external_device, StartFailReason.NO_EXTERNAL_DEVICE.stringResId);
        assertEquals(R.string.ntr_no_caster, StartFailReason.CASTER_MISSING.stringResId);
        assertEquals(R.string.ntr_enter_hostname, StartFailReason.HOSTNAME_MISSING.stringResId);
        assertEquals(R.string.ntr_select_mount_point, StartFailReason.MOUNT_POINT_MISSING.stringResId);
        assertEquals(R.string.problem_http_401, StartFailReason.AUTH_MISSING.stringResId);
        assertEquals(R.string.ntr_select_external_device, StartFailReason.SELECT_EXTERNAL_DEVICE.stringResId);
    }
}
