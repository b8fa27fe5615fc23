package app.coordinates2;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectAllOnFocusListenerTest {

    /**
     * A coordinate field of NumericInputPanel that gains focus with the cursor at 0 gets it at the
     * end of its text; a cursor the user placed elsewhere, or a field losing focus, is left as it is.
     */
    @Test
    public void focusMovesCursorFromStartToEndOnly() {
        SelectAllOnFocusListener listener = new SelectAllOnFocusListener();
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("49.0542");

        field.setSelection(0);
        listener.onFocusChange(field, true);
        assertEquals(7, field.getSelectionStart());

        field.setSelection(3);
        listener.onFocusChange(field, true);
        assertEquals(3, field.getSelectionStart());

        field.setSelection(0);
        listener.onFocusChange(field, false);
        assertEquals(0, field.getSelectionStart());
    }
}
