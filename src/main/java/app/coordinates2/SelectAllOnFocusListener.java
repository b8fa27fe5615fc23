package app.coordinates2;

import android.view.View;
import android.widget.EditText;

/**
 * OnFocusChangeListener that moves the cursor to the end of the text when an EditText
 * gains focus with the cursor at its start.
 */
public final class SelectAllOnFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof EditText && hasFocus) {
            EditText editText = (EditText) view;
            // Only a cursor at position 0 is moved to the end. A cursor the user already placed
            // elsewhere is kept.
            if (editText.getSelectionStart() == 0) {
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }
}
