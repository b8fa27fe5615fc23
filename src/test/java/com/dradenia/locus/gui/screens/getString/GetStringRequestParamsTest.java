package com.dradenia.locus.gui.screens.getString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.ResourceStrings;
import serialization.ObjectLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request of the text-input dialog: callers (LayerMenuAction, FileBrowserFragment,
 * DispatchLambda) fill it and pass its bytes as "params"; GetStringViewModel reads them back
 * with ObjectLoader.read.
 */
@RunWith(RobolectricTestRunner.class)
public class GetStringRequestParamsTest {

    /**
     * Every field comes back from the bytes in its own place, the three flags each in their own
     * byte (multiline and closeOnResult true, allowEmpty false between them).
     */
    @Test
    public void allFieldsComeBackThroughBytes() {
        ResourceStrings.init(RuntimeEnvironment.getApplication());
        GetStringRequestParams p = new GetStringRequestParams();
        p.setDialogId(31);
        p.setLabel("Layer name");
        p.setIconResId(0x7f080123);
        p.updateInputText("Trails 2024");
        p.setInputType(0x2001);
        p.setMaxLength(64);
        p.setHintText("name");
        p.setDescription("Shown in the list");
        p.setMultiline(true);
        p.setConfirmText("Rename");
        p.setCancelText("Back");
        p.setAllowEmpty(false);
        p.setCloseOnResult(true);

        GetStringRequestParams r = ObjectLoader.read(GetStringRequestParams.class, p.getAsBytes());
        assertEquals(31, r.getDialogId());
        assertEquals("Layer name", r.getLabel());
        assertEquals(0x7f080123, r.getIconResId());
        assertEquals("Trails 2024", r.getInputText());
        assertEquals(0x2001, r.getInputType());
        assertEquals(64, r.getMaxLength());
        assertEquals("name", r.getHintText());
        assertEquals("Shown in the list", r.getDescription());
        assertTrue(r.getMultiline());
        assertEquals("Rename", r.getConfirmText());
        assertEquals("Back", r.getCancelText());
        assertFalse(r.getAllowEmpty());
        assertTrue(r.getCloseOnResult());
    }
}
