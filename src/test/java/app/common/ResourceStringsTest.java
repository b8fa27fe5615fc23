/*
 * Checks that ResourceStrings, once initialised with the application, returns string resources by
 * id.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import com.dradenia.gis.t4gis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceStringsTest {

    @Test
    public void readsAppStringResource() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        // The expected text is the app_name value from the app's resources, which Robolectric
        // loads.
        assertEquals("T4GIS", ResourceStrings.getString(R.string.app_name));
    }
}
