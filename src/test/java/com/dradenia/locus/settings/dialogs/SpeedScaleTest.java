package com.dradenia.locus.settings.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * Value equality of an auto-zoom entry. The auto-zoom dialog rebuilds its SpeedScale rows from the
 * stored levels on every refresh, while the selected entry is an older instance: the list adapter
 * highlights the row equal to the selection and deleting a row clears the selection only when it
 * equals the deleted entry.
 */
public class SpeedScaleTest {

    /**
     * Entries with the same speed and scale are equal and hash alike; a different speed or scale,
     * null or another type is not equal.
     */
    @Test
    public void entriesCompareBySpeedAndScale() {
        SpeedScale selected = new SpeedScale(13.9, 2.0);
        SpeedScale rebuilt = new SpeedScale(13.9, 2.0);

        assertEquals(selected, rebuilt);
        assertEquals(selected.hashCode(), rebuilt.hashCode());
        assertNotEquals(selected, new SpeedScale(13.8, 2.0));
        assertNotEquals(selected, new SpeedScale(13.9, 1.5));
        assertNotEquals(selected, new SpeedScale(2.0, 13.9));
        assertNotEquals(selected, null);
        assertNotEquals(selected, "SpeedScale(speed=13.9, scale=2.0)");
    }
}
