package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** One option of an enumeration attribute, as the enumeration selection screens list it. */
public class EnumerationTest {

    /** An option shows its alias, or its id when the alias is empty or blank. */
    @Test
    public void labelFallsBackToIdForBlankAlias() {
        assertEquals("Oak", new Enumeration("a1", "Oak").getLabel());
        assertEquals("a1", new Enumeration("a1", "").getLabel());
        assertEquals("a1", new Enumeration("a1", "  ").getLabel());
    }
}
