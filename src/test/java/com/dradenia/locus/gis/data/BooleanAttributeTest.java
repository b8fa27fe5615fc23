package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.attribute.AttributeStatus;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import attributes.AttributeType;
import org.junit.Test;

public class BooleanAttributeTest {

    /**
     * A yes/no attribute of a layer scheme comes back from the scheme stream as a yes/no attribute
     * with its prefilled value, alias and status (the form editor prefills new features with it).
     */
    @Test
    public void prefilledValueTravelsThroughTheSchemeStream() {
        BooleanAttribute attr = new BooleanAttribute(true);
        attr.setId("checked");
        attr.setName("Checked");
        attr.setAlias("Inspected");
        attr.setStatus(AttributeStatus.HIDDEN);

        ObjectWriter writer = new ObjectWriter();
        Attribute.writeAttribute(writer, attr);
        Attribute read = Attribute.readAttribute(new ObjectReader(writer.toByteArray()));

        assertTrue(read instanceof BooleanAttribute);
        assertEquals(AttributeType.BOOLEAN, read.getType());
        assertTrue(((BooleanAttribute) read).getDefaultValue());
        assertEquals("Inspected", read.getAlias());
        assertEquals(AttributeStatus.HIDDEN, read.getStatus());
    }

    /**
     * A version 0 scheme holds the core block without length, then the prefilled value, and
     * nothing more: alias stays empty and status editable.
     */
    @Test
    public void versionZeroEndsAfterThePrefilledValue() {
        ObjectWriter body = new ObjectWriter();
        body.writeString("checked");
        body.writeString("Checked");
        body.writeString("BOOLEAN");
        body.writeByte(1);
        body.writeByte(1);
        body.writeByte(0);
        body.writeByte(1);
        ObjectWriter out = new ObjectWriter();
        out.writeInt(0);
        out.writeInt(body.size());
        out.write(body.toByteArray());

        BooleanAttribute attr = new BooleanAttribute();
        attr.read(out.toByteArray());

        assertTrue(attr.getDefaultValue());
        assertTrue(attr.isRequired());
        assertFalse(attr.isDeleted());
        assertEquals("", attr.getAlias());
        assertEquals(AttributeStatus.EDITABLE, attr.getStatus());
    }
}
