package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;

import app.attribute.AttributeStatus;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import org.junit.Test;

/** Static attributes of a layer (ObjectFactory) stored in the binary stream. */
public class StaticAttributeTest {

    /**
     * A stream of version 0 holds only the core block: id and name are read, while alias and status
     * keep their defaults instead of reading past the block.
     */
    @Test
    public void versionZeroStreamReadsCoreOnly() {
        StaticAttribute old = attribute();
        ObjectWriter body = new ObjectWriter();
        old.writeCoreV1(body);

        StaticAttribute read = new StaticAttribute();
        read.read(VersionedStream.frame(0, body));

        assertEquals("height", read.getId());
        assertEquals("Height", read.getName());
        assertEquals("", read.getAlias());
        assertEquals(AttributeStatus.EDITABLE, read.getStatus());
    }

    /** The current version writes and reads all three blocks, so alias and status come back. */
    @Test
    public void currentStreamKeepsAliasAndStatus() {
        StaticAttribute read = new StaticAttribute();
        read.read(attribute().getAsBytes());

        assertEquals("height", read.getId());
        assertEquals("H", read.getAlias());
        assertEquals(AttributeStatus.HIDDEN, read.getStatus());
    }

    private static StaticAttribute attribute() {
        StaticAttribute attr = new StaticAttribute();
        attr.setId("height");
        attr.setName("Height");
        attr.setAlias("H");
        attr.setStatus(AttributeStatus.HIDDEN);
        return attr;
    }
}
