package com.dradenia.locus.gis.features.attributeTable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import serialization.ObjectLoader;

public class AttributeTableStateTest {

    /** The attribute table's sort column and direction, stored with the layer (LayerDb), read back as written. */
    @Test
    public void sortColumnAndDirectionSurviveTheStream() {
        AttributeTableState state = new AttributeTableState("a7", false);

        AttributeTableState read = ObjectLoader.read(AttributeTableState.class, state.getAsBytes());

        assertEquals(new AttributeTableState("a7", false), read);
    }
}
