package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.attribute.AttributeStatus;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import attribute.DateOnlyDefault;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateOnlyAttributeTest {

    /**
     * A date-only attribute of a layer scheme comes back from the scheme stream as a date-only
     * attribute with its auto-update flag, alias and status.
     */
    @Test
    public void autoUpdateTravelsThroughTheSchemeStream() {
        DateOnlyAttribute attr = new DateOnlyAttribute(DateOnlyDefault.CURRENT_DATE, true);
        attr.setId("day");
        attr.setName("Day");
        attr.setAlias("Visit day");
        attr.setStatus(AttributeStatus.HIDDEN);

        ObjectWriter writer = new ObjectWriter();
        Attribute.writeAttribute(writer, attr);
        Attribute read = Attribute.readAttribute(new ObjectReader(writer.toByteArray()));

        assertTrue(read instanceof DateOnlyAttribute);
        assertTrue(((DateOnlyAttribute) read).getAutoUpdate());
        assertEquals("Visit day", read.getAlias());
        assertEquals(AttributeStatus.HIDDEN, read.getStatus());
    }

    /**
     * The auto-update flag follows the alias and status; a stored default name the app does not
     * know gives the current date.
     */
    @Test
    public void flagFollowsCoreBlocksAndUnknownDefaultGivesCurrentDate() {
        ObjectWriter body = new ObjectWriter();
        body.writeString("day");
        body.writeString("Day");
        body.writeString("DATE_ONLY");
        body.writeByte(0);
        body.writeByte(1);
        body.writeByte(0);
        body.writeInt(0);
        body.writeString("Visit day");
        body.writeString("HIDDEN");
        body.writeByte(1);
        body.writeString("FIRST_OF_MONTH");

        DateOnlyAttribute attr = new DateOnlyAttribute();
        attr.read(VersionedStream.frame(2, body));

        assertEquals("Visit day", attr.getAlias());
        assertEquals(AttributeStatus.HIDDEN, attr.getStatus());
        assertTrue(attr.getAutoUpdate());
        assertEquals(DateOnlyDefault.CURRENT_DATE, attr.getDefaultValue());
    }
}
