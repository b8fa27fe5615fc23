/*
 * Gives all three TextWatcher callbacks empty default bodies, so an implementer overrides only the
 * callbacks it needs.
 */
package app.ui4;

import android.text.Editable;
import android.text.TextWatcher;

public interface NoOpTextWatcher extends TextWatcher {

    @Override
    default void afterTextChanged(Editable s) {
    }

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
