package app.ui;

import android.widget.TextView;

import app.ui4.ViewUtils2;

/**
 * Hands on to the input-error helper in ViewUtils2.
 */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    public static void setTextInputError(TextView view, String error) {
        ViewUtils2.setTextInputError(view, error);
    }
}
