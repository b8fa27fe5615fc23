package app.ui4;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.AutoCompleteTextView;

import app.wire.ColorPickerHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropdownIconWatcherTest {

    private static Drawable[] iconsAfter(ColorPickerHost host, Drawable icon, String text) {
        AutoCompleteTextView view = new AutoCompleteTextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        // RemoteFileSuggester calls it once with "" for the initial state of a filled field.
        new DropdownIconWatcher(host, icon, view).onTextChanged("", 0, 0, 0);
        return view.getCompoundDrawables();
    }

    /**
     * EDITING shows the clear icon only while the field (not the callback argument) holds text,
     * UNLESS_EDITING only while it is empty; ALWAYS and NEVER ignore the text. The remote-file
     * field of RemoteFileSuggester relies on this to show its clear cross.
     */
    @Test
    public void modeDecidesByTheFieldText() {
        Drawable icon = new ColorDrawable();
        ColorPickerHost host = new ColorPickerHost(6);

        host.mode = KeyboardMode.EDITING;
        assertSame(icon, iconsAfter(host, icon, "/maps")[2]);
        assertNull(iconsAfter(host, icon, "")[2]);

        host.mode = KeyboardMode.UNLESS_EDITING;
        assertNull(iconsAfter(host, icon, "/maps")[2]);
        assertSame(icon, iconsAfter(host, icon, "")[2]);

        host.mode = KeyboardMode.ALWAYS;
        assertSame(icon, iconsAfter(host, icon, "")[2]);
        host.mode = KeyboardMode.NEVER;
        assertNull(iconsAfter(host, icon, "/maps")[2]);
    }

    /** The icon goes to the host's side only: LEFT fills slot 0 and leaves the right slot empty. */
    @Test
    public void leftSidePutsTheIconOnTheLeftOnly() {
        Drawable icon = new ColorDrawable();
        ColorPickerHost host = new ColorPickerHost(6);
        host.mode = KeyboardMode.ALWAYS;
        host.side = DrawableSide.LEFT;

        Drawable[] slots = iconsAfter(host, icon, "x");
        assertSame(icon, slots[0]);
        assertNull(slots[2]);
    }
}
