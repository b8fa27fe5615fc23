package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.attribute.AttributeStatus;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import org.junit.Test;

public class AutoNumberingAttributeTest {

    /**
     * An auto-numbered attribute is always required, and its start number comes back from the
     * scheme stream (numbering of new features starts there).
     */
    @Test
    public void startNumberTravelsThroughTheSchemeStream() {
        AutoNumberingAttribute attr = new AutoNumberingAttribute(1000);
        attr.setId("no");
        attr.setName("No");
        assertTrue(attr.isRequired());

        ObjectWriter writer = new ObjectWriter();
        Attribute.writeAttribute(writer, attr);
        Attribute read = Attribute.readAttribute(new ObjectReader(writer.toByteArray()));

        assertTrue(read instanceof AutoNumberingAttribute);
        assertEquals(1000, ((AutoNumberingAttribute) read).getInitialValue());
        assertTrue(read.isRequired());
    }

    /**
     * A version 2 scheme has alias and status but no start number, so numbering starts at 1; the
     * stored status name is matched without regard to case or surrounding spaces.
     */
    @Test
    public void versionTwoStartsAtOneAndReadsStatusLoosely() {
        ObjectWriter body = new ObjectWriter();
        body.writeString("no");
        body.writeString("No");
        body.writeString("AUTONUMBERING");
        body.writeByte(1);
        body.writeByte(0);
        body.writeByte(0);
        body.writeInt(0);
        body.writeString("Number");
        body.writeString(" hidden ");
        ObjectWriter out = new ObjectWriter();
        out.writeInt(2);
        out.writeInt(body.size());
        out.write(body.toByteArray());

        AutoNumberingAttribute attr = new AutoNumberingAttribute();
        attr.read(out.toByteArray());

        assertEquals(1, attr.getInitialValue());
        assertEquals("Number", attr.getAlias());
        assertEquals(AttributeStatus.HIDDEN, attr.getStatus());
    }
}
