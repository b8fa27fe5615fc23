package app.location3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DisplayNameTest {

    /**
     * A map or file shown in lists (map manager, map paints) is named by its base name: path and
     * extension dropped, "_" as space, runs of spaces collapsed, words of three or more letters
     * capitalised, shorter ones kept as they are.
     */
    @Test
    public void fileNameBecomesACleanTitle() {
        assertEquals("my Map v2", FileUtils.generateDisplayName("/sdcard/maps/my_map_v2.gpx"));
        assertEquals("Czech Republic OSM", FileUtils.generateDisplayName("C:\\maps\\czech__republic_OSM.map"));
        assertEquals("Oruxmaps", FileUtils.generateDisplayName(" oruxmaps "));
    }
}
