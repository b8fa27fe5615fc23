package com.dradenia.locus.gui.screens.getString;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GetStringResultTest {

    /** The entered text, its extra and the tag come back from the stream each in its own field. */
    @Test
    public void textExtraAndTagSurviveTheStream() {
        GetStringResult result = new GetStringResult();
        result.setText("Lake");
        result.setExtra("{\"id\":3}");
        result.setTag("rename");

        GetStringResult read = new GetStringResult();
        read.read(result.getAsBytes());

        assertEquals("Lake", read.getText());
        assertEquals("{\"id\":3}", read.getExtra());
        assertEquals("rename", read.getTag());
    }
}
