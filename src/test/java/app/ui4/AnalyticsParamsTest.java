package app.ui4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of the "screen_view" parameters a screen reports (AnalyticsEvents.logAnalyticsEvent fills
 * the event bundle through fillParams; fragments build them with the defaults mask, mostly 12).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsParamsTest {

    /**
     * Mask bits 4 and 8 drop the start mode and the arguments, which then stay out of the bundle;
     * the screen name and class are always written under the analytics keys.
     */
    @Test
    public void defaultsMaskLeavesOptionalValuesOutOfTheEvent() {
        AnalyticsParams params = new AnalyticsParams(12, "Maps import", "MapsImportFragment", "menu", "a=1");
        assertNull(params.startMode);
        assertNull(params.arguments);

        Bundle bundle = new Bundle();
        params.fillParams(bundle);
        assertEquals("Maps import", bundle.getString("screen_name"));
        assertEquals("MapsImportFragment", bundle.getString("screen_class"));
        assertFalse(bundle.containsKey("start_mode"));
        assertFalse(bundle.containsKey("arguments"));
        assertEquals(2, bundle.size());
    }

    /**
     * Without bit 4 the start mode is written (the project editor passes 8 with its mode), and with
     * no mask bit both optional values are.
     */
    @Test
    public void givenOptionalValuesAreWritten() {
        Bundle editor = new Bundle();
        new AnalyticsParams(8, "Add/Edit project", "AddEditProjectFragment", "EditProject", "id=7").fillParams(editor);
        assertEquals("EditProject", editor.getString("start_mode"));
        assertFalse(editor.containsKey("arguments"));
        assertEquals(3, editor.size());

        Bundle full = new Bundle();
        new AnalyticsParams(0, "Coordinates", "CoordinatesDetailsFragment", "menu", "id=7").fillParams(full);
        assertEquals("menu", full.getString("start_mode"));
        assertEquals("id=7", full.getString("arguments"));
        assertEquals(4, full.size());
    }
}
