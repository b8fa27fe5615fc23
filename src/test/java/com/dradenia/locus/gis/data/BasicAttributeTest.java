package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringWriter;

import app.attribute.AttributeStatus;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import attributes.AttributeType;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class BasicAttributeTest {

    /**
     * A default read from XML text becomes a number for integer and decimal attributes (unreadable
     * text gives none), and a written integer default reads back as a number.
     */
    @Test
    public void xmlDefaultIsTypedByAttributeType() throws Exception {
        assertEquals(12, fromXml("INTEGER", "12").getDefaultValue());
        assertNull(fromXml("INTEGER", "abc").getDefaultValue());
        assertEquals(2.5, fromXml("DOUBLE", "2.5").getDefaultValue());
        assertEquals("12", fromXml("STRING", "12").getDefaultValue());

        BasicAttribute attr = basic(AttributeType.INTEGER, 7);
        StringWriter xml = new StringWriter();
        new Persister().write(attr, xml);
        assertEquals(7, new Persister().read(BasicAttribute.class, xml.toString()).getDefaultValue());
    }

    /** Through the stream a default keeps its type-specific value, and no default stays none. */
    @Test
    public void streamKeepsTypedDefault() {
        assertEquals(12, throughStream(basic(AttributeType.INTEGER, 12)).getDefaultValue());
        assertEquals(2.5, throughStream(basic(AttributeType.DOUBLE, 2.5)).getDefaultValue());
        assertEquals("oak", throughStream(basic(AttributeType.STRING, "oak")).getDefaultValue());
        assertNull(throughStream(basic(AttributeType.INTEGER, null)).getDefaultValue());
    }

    /**
     * An old date kept as a basic attribute migrates to a date attribute with the same id, name,
     * status and required/deleted flags.
     */
    @Test
    public void oldDateAttributeMigratesItsIdentity() {
        BasicAttribute old = new BasicAttribute();
        old.setType(AttributeType.DATE);
        old.setId("when");
        old.setName("When");
        old.setStatus(AttributeStatus.HIDDEN);
        old.setRequired(true);
        old.setDeleted(true);

        DateAttribute date = old.getAsDateAttribute();

        assertEquals(AttributeType.DATE, date.getType());
        assertEquals("when", date.getId());
        assertEquals("When", date.getName());
        assertEquals(AttributeStatus.HIDDEN, date.getStatus());
        assertEquals(true, date.isRequired());
        assertEquals(true, date.isDeleted());
    }

    /**
     * Older layer schemes read their shorter layouts: in a basic attribute the alias starts at
     * version 2 (not 1) and the default at version 3, before the status, which starts at 4; a
     * version 1 body that ends after the core block reads without running past it.
     */
    @Test
    public void olderLayoutsStartAliasAtTwoAndDefaultAtThree() {
        BasicAttribute one = readVersion(1, core());
        assertEquals("Height", one.getName());
        assertEquals(20, one.getLength());
        assertEquals("", one.getAlias());
        assertNull(one.getDefaultValue());

        ObjectWriter v3 = core();
        v3.writeString("H");
        v3.writeByte(1);
        v3.writeInt(42);
        BasicAttribute three = readVersion(3, v3);
        assertEquals("H", three.getAlias());
        assertEquals(42, three.getDefaultValue());
        assertEquals(AttributeStatus.EDITABLE, three.getStatus());
    }

    /** Core block of an INTEGER attribute as the stream stores it from version 1 (with length). */
    private static ObjectWriter core() {
        ObjectWriter body = new ObjectWriter();
        body.writeString("height");
        body.writeString("Height");
        body.writeString(AttributeType.INTEGER.name());
        body.writeByte(0);
        body.writeByte(1);
        body.writeByte(0);
        body.writeInt(20);
        return body;
    }

    private static BasicAttribute readVersion(int version, ObjectWriter body) {
        BasicAttribute attr = new BasicAttribute();
        attr.read(VersionedStream.frame(version, body));
        return attr;
    }

    private static BasicAttribute basic(AttributeType type, Object defaultValue) {
        BasicAttribute attr = (BasicAttribute) type.factory.invoke();
        attr.setId("when");
        attr.setName("When");
        attr.setDefaultValue(defaultValue);
        return attr;
    }

    private static BasicAttribute fromXml(String type, String value) throws Exception {
        return new Persister().read(BasicAttribute.class, "<attribute type=\"" + type + "\"><id>n</id>"
                + "<label>N</label><required>false</required><default>" + value + "</default></attribute>");
    }

    private static BasicAttribute throughStream(BasicAttribute attr) {
        BasicAttribute read = new BasicAttribute();
        read.read(attr.getAsBytes());
        return read;
    }
}
