package app.db.schema;

import static org.junit.Assert.assertEquals;

import app.serial.ModelHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SrsAttributesActionTest {

    /**
     * The layer's spatialrefsys in the QGIS project (ActionWriter) holds wkt, proj4, srsid, srid and
     * authid in this order; a CRS the app could not look up (null ids and texts) gives empty
     * elements, never the text "null".
     */
    @Test
    public void referenceSystemWritesIdsAsNumbersAndUnknownOnesEmpty() {
        assertEquals("<spatialrefsys><wkt>GEOGCS</wkt><proj4>+proj=longlat</proj4><srsid>3452</srsid>"
                + "<srid>4326</srid><authid>EPSG:4326</authid></spatialrefsys>",
                write("GEOGCS", "+proj=longlat", 3452, 4326, "EPSG:4326"));
        assertEquals("<spatialrefsys><wkt></wkt><proj4></proj4><srsid></srsid><srid></srid>"
                + "<authid>null:null</authid></spatialrefsys>",
                write(null, null, null, null, "null:null"));
    }

    private static String write(String wkt, String proj4, Integer srsId, Integer srid, String authId) {
        ModelHelper xml = new ModelHelper("empty");
        ModelHelper.writeElement(xml, "spatialrefsys", null,
                new SrsAttributesAction(xml, wkt, proj4, srsId, srid, authId), 6);
        return xml.toXml();
    }
}
