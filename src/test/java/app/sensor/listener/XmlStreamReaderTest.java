/*
 * Writes a long UTF-8 GPX document to a temporary file and checks that the file-based
 * XmlStreamReader constructor still gives a parser that starts at the root element. The test
 * builds the text, writes it, opens it and reads one tag.
 */
package app.sensor.listener;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class XmlStreamReaderTest {

    /** A file longer than the header that the encoding is detected from opens and parses. */
    @Test
    public void longFileOpensFromItsHeader() throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx>");
        // 200 waypoints of 28 characters each add about 5.6 KB after the declaration.
        for (int i = 0; i < 200; i++) {
            xml.append("<wpt lat=\"50.1\" lon=\"14.2\"/>");
        }
        xml.append("</gpx>");
        File file = File.createTempFile("points", ".gpx");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }

        XmlPullParser parser = new XmlStreamReader(file).getParser();

        // The first nextTag must land on the root element.
        assertEquals(XmlPullParser.START_TAG, parser.nextTag());
        assertEquals("gpx", parser.getName());
    }
}
