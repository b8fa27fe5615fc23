package app.auth2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.firebase_auth_api.y8_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionSettingTest {

    private final y8_2 saved = y8_2.sec;

    @After
    public void restore() {
        y8_2.sec = saved;
    }

    /**
     * A map layer's visibility is read from the secondary settings under its storedValue key, the
     * layer's default when nothing is stored; the first answer is kept, so a later store is not
     * seen until the cache is changed (the layer switch sets cachedValue with the store).
     */
    @Test
    public void flagIsReadUnderStoredKeyAndCached() {
        y8_2.sec = new y8_2(RuntimeEnvironment.getApplication(), "preferences_sec");

        SessionSetting unset = new SessionSetting("5", "", "Roads", true);
        unset.storedValue = "KEY_B_MAP_LAYER_TYPE_p1_l5";
        assertTrue(unset.readFlag());

        y8_2.sec.Y0(Boolean.FALSE, "KEY_B_MAP_LAYER_TYPE_p1_l6");
        SessionSetting hidden = new SessionSetting("6", "", "Paths", true);
        hidden.storedValue = "KEY_B_MAP_LAYER_TYPE_p1_l6";
        assertFalse(hidden.readFlag());

        y8_2.sec.Y0(Boolean.TRUE, "KEY_B_MAP_LAYER_TYPE_p1_l6");
        assertFalse(hidden.readFlag());
    }
}
