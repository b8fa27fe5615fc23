package app.db.tracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.MatrixCursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Column lookup DbTracksProvider uses to read track points from a cursor. */
@RunWith(RobolectricTestRunner.class)
public class GeoDataColumnsTest {

    /**
     * Longitude and latitude must be present; optional columns such as elevation or sensor values
     * that the cursor lacks read as -1, the others get their positions.
     */
    @Test
    public void optionalColumnsMayBeMissingButCoordinatesMayNot() {
        GeoDataColumns columns = new GeoDataColumns(
                new MatrixCursor(new String[] {"_id", "latitude", "longitude", "sensor_heart_rate"}));

        assertEquals(0, columns.idColumn);
        assertEquals(2, columns.longitudeColumn);
        assertEquals(1, columns.latitudeColumn);
        assertEquals(3, columns.heartRateColumn);
        assertEquals(-1, columns.elevationColumn);
        assertEquals(-1, columns.timeColumn);

        assertThrows(IllegalArgumentException.class,
                () -> new GeoDataColumns(new MatrixCursor(new String[] {"_id", "latitude", "time"})));
    }
}
