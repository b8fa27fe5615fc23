package com.dradenia.utils.geo.tracks.mapSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import locus.api.objects.extra.Location;

public class SelectionPointTest {

    /**
     * A copy made from the stored bytes keeps every field (MapSelectionContent moves a point by
     * replacing it with getCopy(), and saves and restores the selection through these bytes).
     */
    @Test
    public void copyKeepsEveryStoredField() {
        SelectionPoint point = new SelectionPoint(new Location(49.0542, 17.2793), true);
        point.timestamp = 123456789L;
        point.name = "Brno – střed";
        point.hidden = true;
        point.setIconName("z-ico05.png");
        point.note = "gate";
        point.setIconSize(150);
        point.setShowLabel(false);
        point.setMarked(true);

        SelectionPoint copy = (SelectionPoint) point.getCopy();

        assertEquals(123456789L, copy.timestamp);
        assertTrue(copy.selected);
        assertEquals(49.0542, copy.location.getLatitude(), 0.0);
        assertEquals(17.2793, copy.location.getLongitude(), 0.0);
        assertEquals("Brno – střed", copy.name);
        assertTrue(copy.hidden);
        assertEquals("z-ico05.png", copy.getIconName());
        assertEquals("gate", copy.note);
        assertEquals(150, copy.getIconSize());
        assertFalse(copy.getShowLabel());
        assertTrue(copy.isMarked());
    }

    /**
     * A point stored as version 0 with no location (flag byte 0) reads only the old fields: the
     * icon set before reading (MapSelectionContent.restoreState sets the preferred icon first),
     * the location and the newer fields keep their values.
     */
    @Test
    public void oldPointKeepsPresetIconLocationAndNewerDefaults() {
        ObjectWriter body = new ObjectWriter();
        body.writeLong(42L);
        body.write(1);      // selected
        body.write(0);      // no location follows
        body.writeString("Spring");
        body.write(0);      // not hidden

        Location preset = new Location();
        SelectionPoint point = new SelectionPoint(preset, false);
        point.setIconName("pref-icon.png");
        point.read(VersionedStream.frame(0, body));

        assertEquals(42L, point.timestamp);
        assertTrue(point.selected);
        assertSame(preset, point.location);
        assertEquals("Spring", point.name);
        assertEquals("pref-icon.png", point.getIconName());
        assertEquals("", point.note);
        assertEquals(100, point.getIconSize());
        assertTrue(point.getShowLabel());
        assertFalse(point.isMarked());
    }
}
