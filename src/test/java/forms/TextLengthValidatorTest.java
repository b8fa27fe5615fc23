package forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.common.ResourceStrings;
import com.dradenia.gis.t4gis.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextLengthValidatorTest {

    /**
     * A text field with a minimum length (the sensor settings' network host takes at least one
     * character): the error follows each change, blank text is "cannot be empty", a shorter one
     * names the minimum, and a passing text is read trimmed.
     */
    @Test
    public void errorFollowsTextAndPassedValueIsTrimmed() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceStrings.init(context);
        TextLengthValidator host = new TextLengthValidator("gps.local", 1, 0, 124);
        assertNull(host.errorState.getValue());

        host.setText("   ");
        assertEquals(context.getString(R.string.field_cannot_be_empty), host.errorState.getValue().value.getText());
        assertFalse(host.check());
        assertNull(host.parsedValue());

        host.setText("  gps.local ");
        assertNull(host.errorState.getValue());
        assertTrue(host.check());
        assertEquals("gps.local", host.parsedValue());

        TextLengthValidator code = new TextLengthValidator("", 3, 0, 124);
        code.setText("ab");
        assertEquals(context.getString(R.string.value_below_minimum_X, "3"), code.errorState.getValue().value.getText());
    }
}
