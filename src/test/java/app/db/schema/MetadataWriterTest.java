package app.db.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.ResourceStrings;
import app.serial.ModelHelper;
import export.shapefile.DateFormats;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetadataWriterTest {

    /**
     * The QGIS project's "properties" (ProjectElementWriter) hold the fixed PAL, Gui, Legend,
     * Measurement, Paths, Measure, SpatialRefSys and PositionPrecision groups, in this order, with
     * their typed values; Paths/Absolute is false because the layer sources are written relative.
     */
    @Test
    public void projectPropertiesHoldTheFixedQgisSettings() {
        assertEquals("<properties>"
                + "<PAL><SearchMethod type=\"int\">0</SearchMethod><DrawRectOnly type=\"bool\">false</DrawRectOnly>"
                + "<ShowingCandidates type=\"bool\">false</ShowingCandidates><CandidatesPolygon type=\"int\">30</CandidatesPolygon>"
                + "<ShowingPartialsLabels type=\"bool\">true</ShowingPartialsLabels><CandidatesPoint type=\"int\">16</CandidatesPoint>"
                + "<ShowingAllLabels type=\"bool\">false</ShowingAllLabels><CandidatesLine type=\"int\">50</CandidatesLine>"
                + "<DrawOutlineLabels type=\"bool\">true</DrawOutlineLabels></PAL>"
                + "<Gui><CanvasColorRedPart type=\"int\">255</CanvasColorRedPart><SelectionColorRedPart type=\"int\">255</SelectionColorRedPart>"
                + "<SelectionColorAlphaPart type=\"int\">255</SelectionColorAlphaPart><SelectionColorBluePart type=\"int\">0</SelectionColorBluePart>"
                + "<CanvasColorGreenPart type=\"int\">255</CanvasColorGreenPart><SelectionColorGreenPart type=\"int\">255</SelectionColorGreenPart>"
                + "<CanvasColorBluePart type=\"int\">255</CanvasColorBluePart></Gui>"
                + "<Legend><filterByMap type=\"bool\">false</filterByMap></Legend>"
                + "<Measurement><AreaUnits type=\"QString\" /><DistanceUnits type=\"QString\" /></Measurement>"
                + "<Paths><Absolute type=\"bool\">false</Absolute></Paths>"
                + "<Measure><Ellipsoid type=\"QString\">WGS84</Ellipsoid></Measure>"
                + "<SpatialRefSys><ProjectionsEnabled type=\"int\">1</ProjectionsEnabled></SpatialRefSys>"
                + "<PositionPrecision><DecimalPlaces type=\"int\">2</DecimalPlaces><Automatic type=\"bool\">true</Automatic></PositionPrecision>"
                + "</properties>", write("properties", 14));
    }

    /**
     * Each exported layer's resourceMetadata (LambdaTask) is an empty placeholder: empty elements,
     * an empty contact, a crs with ids 0, and a 2-D extent of zeros with an empty period.
     */
    @Test
    public void layerResourceMetadataIsAnEmptyPlaceholder() {
        assertEquals("<resourceMetadata><identifier /><parentidentifier /><language /><type /><title /><abstract />"
                + "<contact><name /><organization /><position /><voice /><fax /><email /><role /></contact>"
                + "<links /><fees /><encoding />"
                + "<crs><spatialrefsys><wkt></wkt><proj4></proj4><srsid>0</srsid><srid>0</srid><authid></authid></spatialrefsys></crs>"
                + "<extent><spatial crs=\"\" dimensions=\"2\" minx=\"0\" maxx=\"0\" maxy=\"0\" miny=\"0\" maxz=\"0\" minz=\"0\" />"
                + "<temporal><period><start /><end /></period></temporal></extent>"
                + "</resourceMetadata>", write("resourceMetadata", 0));
    }

    /**
     * The layer's provider (LambdaTask) is named as text inside the element, its style manager gets
     * the one "default" style, and its customproperties the three fixed properties.
     */
    @Test
    public void layerProviderStyleAndPropertiesAreFixed() {
        assertEquals("<provider>spatialite</provider>", write("provider", 2));
        assertEquals("<map-layer-style-manager><map-layer-style name=\"default\" /></map-layer-style-manager>",
                write("map-layer-style-manager", 3));
        assertEquals("<customproperties><property value=\"0\" key=\"embeddedWidgets/count\" />"
                + "<property key=\"variableNames\" /><property key=\"variableValues\" /></customproperties>",
                write("customproperties", 4));
    }

    /**
     * The projectMetadata (ProjectElementWriter) has no contact, crs or extent; its author is
     * "app name - version" and its creation is the time of writing, to the second.
     */
    @Test
    public void projectMetadataNamesTheAppAndTheTimeOfWriting() throws Exception {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        long before = System.currentTimeMillis() / 1000 * 1000;
        String xml = write("projectMetadata", 15);
        long after = System.currentTimeMillis();

        assertTrue(xml, xml.startsWith("<projectMetadata><identifier /><parentidentifier /><language /><type />"
                + "<title /><abstract /><links /><author>T4GIS - </author><creation>"));
        assertFalse(xml, xml.contains("<contact>"));
        Matcher m = Pattern.compile("<creation>([^<]+)</creation></projectMetadata>$").matcher(xml);
        assertTrue(xml, m.find());
        Date created = DateFormats.isoDateTimeFormat.parse(m.group(1));
        assertTrue(xml, created.getTime() >= before && created.getTime() <= after);
    }

    private static String write(String element, int kind) {
        ModelHelper xml = new ModelHelper("empty");
        ModelHelper.writeElement(xml, element, null, new MetadataWriter(xml, kind), 6);
        return xml.toXml();
    }
}
