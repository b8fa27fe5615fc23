package com.dradenia.locus.gis.features.layerDataTable.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.sorting.SortingPersistenceModel;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import org.junit.Test;
import serialization.ObjectLoader;

public class LayerDataTableStateTest {

    /**
     * The table state in a layer file's version-3 slot (LayerDb) reads back the sort column and
     * direction, past the empty list header written before them, and the next field stays in step.
     */
    @Test
    public void sortColumnAndDirectionReadBackPastTheListHeader() {
        LayerDataTableState state = new LayerDataTableState();
        state.getPersistenceModel().setSelection(new SortingPersistenceModel("height", false));
        ObjectWriter writer = new ObjectWriter();
        state.write(writer);
        writer.writeString("next");

        ObjectReader reader = new ObjectReader(writer.toByteArray());
        SortingPersistenceModel read = ObjectLoader.read(LayerDataTableState.class, reader)
                .getPersistenceModel().getSelection();

        assertEquals("height", read.attributeId);
        assertFalse(read.ascending);
        assertEquals("next", reader.readString());
    }
}
