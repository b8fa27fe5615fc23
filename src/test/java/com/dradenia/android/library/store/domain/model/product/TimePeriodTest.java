package com.dradenia.android.library.store.domain.model.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.InvalidParameterException;

import org.junit.Test;

public class TimePeriodTest {

    /**
     * A Play subscription period (ISO 8601) maps to its period; "P52W1D" counts as a year, a
     * blank key as NOT_DEFINED, and an unknown key is an error rather than a guess.
     */
    @Test
    public void playPeriodKeyMapsToPeriod() {
        assertEquals(TimePeriod.WEEK_1, TimePeriod.Companion.fromGpKey("P1W"));
        assertEquals(TimePeriod.MONTH_3, TimePeriod.Companion.fromGpKey("P3M"));
        assertEquals(TimePeriod.MONTH_12, TimePeriod.Companion.fromGpKey("P1Y"));
        assertEquals(TimePeriod.MONTH_12, TimePeriod.Companion.fromGpKey("P52W1D"));
        assertEquals(TimePeriod.NOT_DEFINED, TimePeriod.Companion.fromGpKey("  "));
        try {
            TimePeriod.Companion.fromGpKey("P3D");
            fail("unknown period key accepted");
        } catch (InvalidParameterException expected) {
            // ok
        }
    }

    /** A store subscription code maps to its period; an unknown code gives NOT_DEFINED. */
    @Test
    public void storeCodeMapsToPeriodOrNotDefined() {
        assertEquals(TimePeriod.UNLIMITED, TimePeriod.Companion.fromStoreCode(0));
        assertEquals(TimePeriod.MONTH_1, TimePeriod.Companion.fromStoreCode(4));
        assertEquals(TimePeriod.MONTH_60, TimePeriod.Companion.fromStoreCode(10));
        assertEquals(TimePeriod.NO_TIME, TimePeriod.Companion.fromStoreCode(-99));
        assertEquals(TimePeriod.NOT_DEFINED, TimePeriod.Companion.fromStoreCode(11));
    }
}
