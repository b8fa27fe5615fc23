package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.InvalidParameterException;

import app.attribute.AttributeStatus;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import attributes.AttributeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttributeCoreTest {

    /**
     * A layer scheme (DataScheme) stream with an attribute kind code the app does not know fails
     * with InvalidParameterException instead of reading a wrong attribute.
     */
    @Test
    public void unknownKindCodeIsRejected() {
        ObjectWriter writer = new ObjectWriter();
        writer.writeInt(99);
        assertThrows(InvalidParameterException.class,
                () -> Attribute.readAttribute(new ObjectReader(writer.toByteArray())));
    }

    /**
     * The core of an old (version 0) stream has no length, so length keeps its value; a type name
     * the app does not know keeps the current type and the flags after it are still read in step.
     */
    @Test
    public void versionZeroCoreWithUnknownTypeNameStaysInStep() {
        ObjectWriter writer = new ObjectWriter();
        writer.writeString("a7");
        writer.writeString("Height");
        writer.writeString("NO_SUCH_TYPE");
        writer.writeByte(1);
        writer.writeByte(0);
        writer.writeByte(1);
        writer.writeInt(123);
        BasicAttribute attr = new BasicAttribute();
        attr.setType(AttributeType.DOUBLE);
        attr.setLength(40);
        ObjectReader reader = new ObjectReader(writer.toByteArray());

        attr.readCoreV1(0, reader);

        assertEquals("a7", attr.getId());
        assertEquals("Height", attr.getName());
        assertEquals(AttributeType.DOUBLE, attr.getType());
        assertEquals(true, attr.isRequired());
        assertEquals(false, attr.isEditable());
        assertEquals(true, attr.isDeleted());
        assertEquals(40, attr.getLength());
        assertEquals(123, reader.readInt());
    }

    /**
     * The stored status name matches ignoring case and surrounding spaces; an unknown name falls
     * back to EDITABLE. A blank alias makes the label fall back to the name.
     */
    @Test
    public void statusNameIsMatchedLenientlyAndLabelFallsBackToName() {
        ObjectWriter writer = new ObjectWriter();
        writer.writeString(" hidden ");
        writer.writeString("locked");
        ObjectReader reader = new ObjectReader(writer.toByteArray());
        BasicAttribute attr = new BasicAttribute();

        attr.readCoreV3(reader);
        assertEquals(AttributeStatus.HIDDEN, attr.getStatus());
        attr.readCoreV3(reader);
        assertEquals(AttributeStatus.EDITABLE, attr.getStatus());

        attr.setName("Height");
        attr.setAlias("  ");
        assertEquals("Height", attr.getLabel());
        attr.setAlias("Height (m)");
        assertEquals("Height (m)", attr.getLabel());
    }
}
