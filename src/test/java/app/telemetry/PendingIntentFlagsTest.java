package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ResourceStrings;
import app.util.android.AndroidUtils;

/**
 * Rule of the mutable pending-intent flag: from API 31 it is FLAG_MUTABLE, which
 * AndroidUtils.getBroadcastPendingIntent adds so the USB permission reply (and the guidance
 * notification actions) can fill extras into the broadcast; an immutable intent would drop them.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingIntentFlagsTest {

    /** On API 31+ the broadcast pending intent is created mutable and still updates the current one. */
    @Test
    public void broadcastIntentIsMutableFromApi31() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        assertEquals(PendingIntent.FLAG_MUTABLE, PendingIntentFlags.flagMutable);

        PendingIntent pi = AndroidUtils.getBroadcastPendingIntent(
                new Intent("com.dradenia.android.sensors.usb.USB_PERMISSION"), null, 0, 7);
        int flags = shadowOf(pi).getFlags();
        assertEquals(PendingIntent.FLAG_MUTABLE, flags & PendingIntent.FLAG_MUTABLE);
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT, flags & PendingIntent.FLAG_UPDATE_CURRENT);
        assertFalse(pi.isImmutable());
    }
}
