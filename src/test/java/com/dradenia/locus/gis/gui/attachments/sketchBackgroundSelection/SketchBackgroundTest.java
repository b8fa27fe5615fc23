package com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import org.junit.Test;

public class SketchBackgroundTest {

    /**
     * The sketch background handed to the drawing screen (after its kind tag) carries the map or
     * photo file path; the empty background carries no body at all.
     */
    @Test
    public void mapAndPhotoCarryTheirPathAndEmptyCarriesNothing() {
        ObjectWriter writer = new ObjectWriter();
        new SketchBackground.Map("/sdcard/map.png").write(writer);
        new SketchBackground.Photo("/sdcard/photo.jpg").write(writer);

        ObjectReader reader = new ObjectReader(writer.toByteArray());
        SketchBackground.Map map = new SketchBackground.Map();
        map.read(reader);
        SketchBackground.Photo photo = new SketchBackground.Photo();
        photo.read(reader);

        assertEquals("/sdcard/map.png", map.getFileAbsolutePath());
        assertEquals("/sdcard/photo.jpg", photo.getFileAbsolutePath());
        assertArrayEquals(new byte[8], SketchBackground.Empty.INSTANCE.getAsBytes());
    }
}
