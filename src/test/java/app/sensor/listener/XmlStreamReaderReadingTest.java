package app.sensor.listener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reading rules of the XML reader that the GPX, KML and geocache importers (GpxParser, KmlTagHandler,
 * GeocacheHandler, ActionList) walk documents with.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlStreamReaderReadingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx><name>Žabovřesky</name></gpx>";

    private static String firstName(XmlStreamReader reader) throws Exception {
        XmlPullParser parser = reader.getParser();
        parser.nextTag();
        parser.nextTag();
        return parser.nextText();
    }

    /**
     * A leading UTF-8 byte order mark is skipped and data without one is read from its first byte,
     * both from bytes and from a file; non-ASCII text comes out whole in every case.
     */
    @Test
    public void byteOrderMarkIsSkippedAndDataWithoutItIsReadWhole() throws Exception {
        byte[] plain = DOC.getBytes(StandardCharsets.UTF_8);
        byte[] bom = new byte[plain.length + 3];
        bom[0] = (byte) 0xEF;
        bom[1] = (byte) 0xBB;
        bom[2] = (byte) 0xBF;
        System.arraycopy(plain, 0, bom, 3, plain.length);

        assertEquals("Žabovřesky", firstName(new XmlStreamReader(plain)));
        assertEquals("Žabovřesky", firstName(new XmlStreamReader(bom)));

        File file = tmp.newFile("bom.gpx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bom);
        }
        assertEquals("Žabovřesky", firstName(new XmlStreamReader(file)));
    }

    /**
     * readContentUntil (geocache "logs", "attributes") rebuilds nested tags without their registered
     * prefix, keeps text and CDATA, drops comments, and stops at the named end tag so that reading
     * goes on after it.
     */
    @Test
    public void readContentUntilRebuildsNestedTagsUpToTheEndTag() throws Exception {
        String xml = "<gs:cache><gs:logs><gs:log><gs:text>found <![CDATA[a<b]]></gs:text><!-- note --></gs:log>"
                + "</gs:logs><gs:next/></gs:cache>";
        XmlStreamReader reader = new XmlStreamReader(xml.getBytes(StandardCharsets.UTF_8));
        reader.addTagPrefix("gs");
        XmlPullParser parser = reader.getParser();
        parser.nextTag();
        parser.nextTag();
        assertEquals("logs", reader.getLocalName());

        assertEquals("<log><text>found a<b</text></log>", reader.readContentUntil("logs"));

        assertEquals(XmlPullParser.START_TAG, parser.nextTag());
        assertEquals("next", reader.getLocalName());
    }

    /**
     * forEachChildNamed and forEachChildNamedWith (KML Style, BalloonStyle) hand every start tag at
     * any depth to the callback, the second with its state, and return at the end tag of the named
     * element, leaving the reader after it.
     */
    @Test
    public void forEachChildNamedStopsAtItsOwnEndTag() throws Exception {
        String xml = "<kml><Style><IconStyle><scale>2</scale></IconStyle><LineStyle/></Style>"
                + "<BalloonStyle><text>t</text></BalloonStyle><Placemark/></kml>";
        XmlStreamReader reader = new XmlStreamReader(xml.getBytes(StandardCharsets.UTF_8));
        XmlPullParser parser = reader.getParser();
        parser.nextTag();
        parser.nextTag();

        final List<String> seen = new ArrayList<>();
        reader.forEachChildNamed("Style", (r, tag) -> {
            seen.add(tag);
            return kotlin.Unit.INSTANCE;
        });
        assertArrayEquals(new String[]{"IconStyle", "scale", "LineStyle"}, seen.toArray());

        assertEquals(XmlPullParser.START_TAG, parser.nextTag());
        assertEquals("BalloonStyle", parser.getName());
        final List<String> state = new ArrayList<>();
        reader.forEachChildNamedWith("BalloonStyle", state, (r, s, tag) -> {
            s.add(tag);
            return kotlin.Unit.INSTANCE;
        });
        assertArrayEquals(new String[]{"text"}, state.toArray());

        assertEquals(XmlPullParser.START_TAG, parser.nextTag());
        assertEquals("Placemark", parser.getName());
    }

    /**
     * forEachChildWith (GPX, actions, tile sources) passes start and end tags to the listener, stops
     * as soon as a callback returns false, and then calls onReset; forEachChild (KML Icon) stops in
     * the same way.
     */
    @Test
    public void walkStopsWhenCallbackRefusesAndResetsListener() throws Exception {
        String xml = "<gpx><wpt><name>A</name></wpt><trk/></gpx>";
        final XmlStreamReader reader = new XmlStreamReader(xml.getBytes(StandardCharsets.UTF_8));
        final List<String> events = new ArrayList<>();
        reader.forEachChildWith(new SensorListener() {
            @Override
            public boolean matches(XmlStreamReader r, String value) {
                events.add("<" + value);
                return true;
            }

            @Override
            public boolean onItemChecked(XmlStreamReader r, String value) {
                events.add("/" + value);
                return !value.equals("wpt");
            }

            @Override
            public void onReset() {
                events.add("reset");
            }
        });
        assertArrayEquals(new String[]{"<gpx", "<wpt", "<name", "/name", "/wpt", "reset"}, events.toArray());

        events.clear();
        reader.forEachChild(tag -> {
            events.add("<" + tag);
            return false;
        }, tag -> true);
        assertArrayEquals(new String[]{"<trk"}, events.toArray());
        assertEquals(XmlPullParser.START_TAG, reader.getParser().getEventType());
    }
}
