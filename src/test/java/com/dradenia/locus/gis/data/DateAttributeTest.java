package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.attribute.AttributeStatus;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import attribute.DateDefault;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateAttributeTest {

    /**
     * A date attribute of a layer scheme comes back from the scheme stream as a date attribute
     * with its auto-update flag, alias and status.
     */
    @Test
    public void autoUpdateTravelsThroughTheSchemeStream() {
        DateAttribute attr = new DateAttribute(DateDefault.CURRENT_TIME, true);
        attr.setId("when");
        attr.setName("When");
        attr.setAlias("Measured");
        attr.setStatus(AttributeStatus.HIDDEN);

        ObjectWriter writer = new ObjectWriter();
        Attribute.writeAttribute(writer, attr);
        Attribute read = Attribute.readAttribute(new ObjectReader(writer.toByteArray()));

        assertTrue(read instanceof DateAttribute);
        assertTrue(((DateAttribute) read).getAutoUpdate());
        assertEquals("Measured", read.getAlias());
        assertEquals(AttributeStatus.HIDDEN, read.getStatus());
    }

    /**
     * Older schemes read their shorter layouts: version 0 has no length and ends after the
     * auto-update flag, version 1 adds the length and the alias after that flag (status stays
     * editable); a version 3 default name the app does not know gives the current time.
     */
    @Test
    public void olderLayoutsAndUnknownDefaultNameRead() {
        ObjectWriter v0 = core(false);
        v0.writeByte(1);
        DateAttribute old = read(0, v0);
        assertTrue(old.getAutoUpdate());
        assertEquals("When", old.getName());

        ObjectWriter v1 = core(true);
        v1.writeByte(1);
        v1.writeString("Measured");
        DateAttribute one = read(1, v1);
        assertTrue(one.getAutoUpdate());
        assertEquals(20, one.getLength());
        assertEquals("Measured", one.getAlias());
        assertEquals(AttributeStatus.EDITABLE, one.getStatus());

        ObjectWriter v3 = core(true);
        v3.writeByte(1);
        v3.writeString("");
        v3.writeString("HIDDEN");
        v3.writeString("START_OF_SHIFT");
        DateAttribute three = read(3, v3);
        assertTrue(three.getAutoUpdate());
        assertEquals(AttributeStatus.HIDDEN, three.getStatus());
        assertEquals(DateDefault.CURRENT_TIME, three.getDefaultValue());
    }

    /** Core block as the stream stores it: id, name, type name, three flags, length from version 1. */
    private static ObjectWriter core(boolean withLength) {
        ObjectWriter body = new ObjectWriter();
        body.writeString("when");
        body.writeString("When");
        body.writeString("DATE");
        body.writeByte(0);
        body.writeByte(1);
        body.writeByte(0);
        if (withLength) {
            body.writeInt(20);
        }
        return body;
    }

    private static DateAttribute read(int version, ObjectWriter body) {
        DateAttribute attr = new DateAttribute();
        attr.read(VersionedStream.frame(version, body));
        return attr;
    }
}
