package com.dradenia.android.library.androidCore.ui.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageButtonCheckableTest {

    private static boolean hasCheckedState(View view) {
        for (int state : view.getDrawableState()) {
            if (state == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * A click flips the checked state before the click listener runs, so the toolbar toggle of
     * MenuAction reads the new value; the drawable state follows, carrying state_checked only
     * while checked.
     */
    @Test
    public void clickTogglesBeforeTheListenerAndDrawableStateFollows() {
        ImageButtonCheckable button = new ImageButtonCheckable(RuntimeEnvironment.getApplication());
        AtomicBoolean seen = new AtomicBoolean();
        button.setOnClickListener(v -> seen.set(((ImageButtonCheckable) v).isChecked()));

        button.performClick();
        assertTrue(seen.get());
        assertTrue(button.isChecked());
        assertTrue(hasCheckedState(button));

        button.performClick();
        assertFalse(seen.get());
        assertFalse(hasCheckedState(button));
    }
}
