package app.locus.map;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapSettingsBundleTest {

    /**
     * The project-open analytics event (Project) gets each setting under its key: CRS, format and
     * the sample flag as text, layer counts as ints, and the CRS list joined by commas and cut to
     * 100 characters while its count stays that of the whole list.
     */
    @Test
    public void settingsGoUnderTheirKeysAndTheCrsListIsCutTo100Characters() {
        List<Integer> crs = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            crs.add(1000 + i);
        }
        Bundle bundle = new Bundle();
        new MapSettingsBundle(12, 3, crs, 4, 5, 6, "owner", true).invoke(bundle);

        assertEquals("12", bundle.getString("map_crs"));
        assertEquals("3", bundle.getString("coo_format"));
        assertEquals(100, bundle.getString("geom_crs").length());
        assertEquals("1000,1001,", bundle.getString("geom_crs").substring(0, 10));
        assertEquals(30, bundle.getInt("geom_crs_count"));
        assertEquals(4, bundle.getInt("layers_db"));
        assertEquals(5, bundle.getInt("layers_file"));
        assertEquals(6, bundle.getInt("layers_map"));
        assertEquals("owner", bundle.getString("permission"));
        assertEquals("true", bundle.getString("is_sample"));

        new MapSettingsBundle(0, 0, Arrays.asList(3857, 4326), 0, 0, 0, "", false).invoke(bundle);
        assertEquals("3857,4326", bundle.getString("geom_crs"));
    }
}
