/*
 * Checks that an enumeration attribute written with Attribute.writeAttribute and read back with
 * Attribute.readAttribute keeps its subclass, type, status, label and items.
 */
package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import app.attribute.AttributeStatus;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import attributes.AttributeType;
import org.junit.Test;

public class AttributeStreamTest {

    @Test
    public void layerAttributeKeepsItsKindTypeAndStatusThroughTheStream() {
        // The ENUM factory has to build an EnumerationAttribute, or the cast that sets the items
        // fails.
        Attribute attr = AttributeType.ENUM.factory.invoke();
        attr.setId("kind");
        attr.setName("Kind");
        attr.setStatus(AttributeStatus.HIDDEN);
        ((EnumerationAttribute) attr).setItems(Arrays.asList(new Enumeration("a", "Oak"), new Enumeration("b", "")));

        ObjectWriter writer = new ObjectWriter();
        Attribute.writeAttribute(writer, attr);
        Attribute read = Attribute.readAttribute(new ObjectReader(writer.toByteArray()));

        assertTrue(read instanceof EnumerationAttribute);
        assertEquals(AttributeType.ENUM, read.getType());
        assertEquals(AttributeStatus.HIDDEN, read.getStatus());
        // No alias is set, so the label falls back to the name.
        assertEquals("Kind", read.getLabel());
        // The second item's empty alias must come back as "" for the lists to be equal.
        assertEquals(Arrays.asList(new Enumeration("a", "Oak"), new Enumeration("b", "")),
                ((EnumerationAttribute) read).getItems());
    }
}
