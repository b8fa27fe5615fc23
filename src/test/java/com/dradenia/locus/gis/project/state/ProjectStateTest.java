package com.dradenia.locus.gis.project.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import org.junit.Test;
import serialization.ObjectLoader;

public class ProjectStateTest {

    /**
     * A project file's state slot (Project, version 7 and up) keeps the former table-state layout:
     * a table state holding a selection model with an empty list, an empty text and 1. Reading
     * skips it whole, so the creation time written after it reads in step.
     */
    @Test
    public void formerTableLayoutIsWrittenAndSkippedOnRead() {
        ObjectWriter selection = new ObjectWriter();
        selection.writeInt(0);
        selection.writeInt(0);
        selection.writeInt(1);
        ObjectWriter table = new ObjectWriter();
        table.write(VersionedStream.frame(0, selection));
        ObjectWriter state = new ObjectWriter();
        state.write(VersionedStream.frame(0, table));
        assertArrayEquals(VersionedStream.frame(0, state), new ProjectState().getAsBytes());

        ObjectWriter writer = new ObjectWriter();
        new ProjectState().write(writer);
        writer.writeLong(1234567890123L);
        ObjectReader reader = new ObjectReader(writer.toByteArray());
        ObjectLoader.read(ProjectState.class, reader);
        assertEquals(1234567890123L, reader.readLong());
    }
}
