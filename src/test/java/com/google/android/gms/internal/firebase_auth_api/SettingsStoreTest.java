/*
 * Writes a string, a boolean, an int, a double, an int list and a byte array under separate keys
 * through one y8_2 instance, then checks them through a second instance built on the same context
 * and store name.
 */
package com.google.android.gms.internal.firebase_auth_api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void valuesWrittenUnderKeysAreReadBack() {
        y8_2 prefs = new y8_2(RuntimeEnvironment.getApplication(), "preferences");
        prefs.Y0("menu,settings", "KEY_S_MAIN_MENU_CONTENT");
        prefs.Y0(true, "KEY_B_MAP_AUTO_ZOOM_ENABLE");
        prefs.Y0(7, "KEY_I_COLOR_PICKER_LAST_TAB");
        prefs.Y0(49.5, "KEY_D_CAMERA_MAIN_X");
        prefs.a1("KEY_L_AUTO_ZOOM_SPEEDS", Arrays.asList(10, 20));
        prefs.Z0("KEY_BA_LAST_LOCATION", new byte[]{1, 2, 3});

        // A separate instance on the same name, so the checks below cannot rely on state held by
        // the first object.
        y8_2 again = new y8_2(RuntimeEnvironment.getApplication(), "preferences");
        assertEquals("menu,settings", again.M0("", "KEY_S_MAIN_MENU_CONTENT"));
        assertEquals(true, again.M0(false, "KEY_B_MAP_AUTO_ZOOM_ENABLE"));
        assertEquals(7, (int) again.M0(0, "KEY_I_COLOR_PICKER_LAST_TAB"));
        assertEquals(49.5, again.M0(0.0, "KEY_D_CAMERA_MAIN_X"), 0.0);
        // The ints 10 and 20 are expected back as the strings "10" and "20", so the list is
        // compared in text form.
        assertEquals(Arrays.asList("10", "20"), again.O0("KEY_L_AUTO_ZOOM_SPEEDS"));
        assertArrayEquals(new byte[]{1, 2, 3}, again.N0("KEY_BA_LAST_LOCATION"));
        // missing key gives the default; a removed key is gone
        assertEquals(5, (int) again.M0(5, "KEY_I_NOT_STORED"));
        again.X0("KEY_B_MAP_AUTO_ZOOM_ENABLE");
        // Only the key passed to X0 is expected to be gone; the string key written earlier must
        // still be present.
        assertFalse(again.Q0("KEY_B_MAP_AUTO_ZOOM_ENABLE"));
        assertTrue(again.Q0("KEY_S_MAIN_MENU_CONTENT"));
    }
}
