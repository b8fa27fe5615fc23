package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import app.attribute.AttributeStatus;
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
}
