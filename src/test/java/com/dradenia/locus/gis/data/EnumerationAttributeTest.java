package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import app.attribute.AttributeStatus;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import attributes.AttributeType;
import org.junit.Test;

public class EnumerationAttributeTest {

    /**
     * After loading from XML a repeated item id keeps only its first occurrence, its alias goes
     * with it, and items short of an alias get "" (shown by id).
     */
    @Test
    public void xmlLoadDropsRepeatedIdsAndPadsAliases() {
        EnumerationAttribute attr = new EnumerationAttribute(
                Arrays.asList("a", "b", "a", "c"), Arrays.asList("A", "B", "C"), null, false, null);

        attr.afterXmlDeserialization();

        assertEquals(Arrays.asList(new Enumeration("a", "A"), new Enumeration("b", "B"), new Enumeration("c", "")),
                attr.getItems());
    }

    /**
     * Through the stream an empty default selection stays empty (not unset), an unset one stays
     * unset, and several ids survive as a list.
     */
    @Test
    public void streamKeepsEmptyAndUnsetSelectionsApart() {
        EnumerationAttribute attr = new EnumerationAttribute();
        attr.setItems(Arrays.asList(new Enumeration("a", ""), new Enumeration("b", "")));
        attr.setDefaultItemsIds(Collections.emptyList());
        attr.setLastUsedItemsIds(Arrays.asList("a", "b"));

        EnumerationAttribute read = new EnumerationAttribute();
        read.read(attr.getAsBytes());
        assertEquals(Collections.emptyList(), read.getDefaultItemsIds());
        assertEquals(Arrays.asList("a", "b"), read.getLastUsedItemsIds());

        EnumerationAttribute unset = new EnumerationAttribute();
        unset.read(new EnumerationAttribute().getAsBytes());
        assertNull(unset.getDefaultItemsIds());
        assertNull(unset.getLastUsedItemsIds());
    }

    /**
     * A new feature preselects the default items; an editable attribute without a default falls
     * back to the last used items, a hidden one ignores them.
     */
    @Test
    public void preselectionUsesDefaultThenLastUsedOnlyWhenEditable() {
        EnumerationAttribute attr = new EnumerationAttribute();
        attr.setLastUsedItemsIds(Collections.singletonList("b"));

        attr.setStatus(AttributeStatus.EDITABLE);
        assertEquals("b", attr.getOptimalItemsIdsList());
        attr.setStatus(AttributeStatus.HIDDEN);
        assertEquals("", attr.getOptimalItemsIdsList());

        attr.setDefaultItemsIds(Arrays.asList("a", "c"));
        assertEquals("a|c", attr.getOptimalItemsIdsList());
        attr.setStatus(AttributeStatus.EDITABLE);
        assertEquals("a|c", attr.getOptimalItemsIdsList());
    }

    /**
     * Schemes of version 0 and 1 store bare item ids and the default and last used ids as plain
     * strings; the items come with empty aliases, and only version 1 carries the length and the
     * attribute alias (status and multiple choice keep their defaults).
     */
    @Test
    public void olderLayoutsReadBareIdsAndPlainSelections() {
        EnumerationAttribute zero = readVersion(0, core(false, "a|b", ""));
        assertEquals(Arrays.asList(new Enumeration("a", ""), new Enumeration("b", "")), zero.getItems());
        assertEquals(Arrays.asList("a", "b"), zero.getDefaultItemsIds());
        assertEquals(Collections.emptyList(), zero.getLastUsedItemsIds());
        assertEquals("", zero.getAlias());
        assertEquals(0, zero.getLength());

        ObjectWriter v1 = core(true, "b", "a");
        v1.writeString("Tree kind");
        EnumerationAttribute one = readVersion(1, v1);
        assertEquals(Arrays.asList(new Enumeration("a", ""), new Enumeration("b", "")), one.getItems());
        assertEquals(Collections.singletonList("b"), one.getDefaultItemsIds());
        assertEquals(Collections.singletonList("a"), one.getLastUsedItemsIds());
        assertEquals("Tree kind", one.getAlias());
        assertEquals(20, one.getLength());
        assertEquals(AttributeStatus.EDITABLE, one.getStatus());
        assertFalse(one.getMultipleChoice());
    }

    /** Core block, then the old bare ids [a, b] and the two plain selection strings. */
    private static ObjectWriter core(boolean withLength, String defaultIds, String lastUsedIds) {
        ObjectWriter body = new ObjectWriter();
        body.writeString("kind");
        body.writeString("Kind");
        body.writeString(AttributeType.ENUM.name());
        body.writeByte(0);
        body.writeByte(1);
        body.writeByte(0);
        if (withLength) {
            body.writeInt(20);
        }
        body.writeStringList(Arrays.asList("a", "b"));
        body.writeString(defaultIds);
        body.writeString(lastUsedIds);
        return body;
    }

    private static EnumerationAttribute readVersion(int version, ObjectWriter body) {
        EnumerationAttribute attr = new EnumerationAttribute();
        attr.read(VersionedStream.frame(version, body));
        return attr;
    }
}
