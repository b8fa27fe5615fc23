/*
 * Checks a numeric field after each edit. A value under 25 in the current input units sets an
 * error that names the minimum, and any other value clears the error.
 */
package com.dradenia.locus.settings.dialogs;

import android.text.Editable;
import android.widget.EditText;

import com.dradenia.android.library.androidCore.ui.views.InputTextLayout;
import com.dradenia.gis.t4gis.R;

import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.ui.EditTextUtils;
import app.ui4.NoOpTextWatcher;
import app.units.UnitFormatter;

public final class MinimumValueTextWatcher implements NoOpTextWatcher {

    public final InputTextLayout layout;

    public MinimumValueTextWatcher(InputTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable newState) {
        InputTextLayout inputLayout = this.layout;
        double value = AppFormatter.readNumberSimple(inputLayout.getEditText(), AppFormatter.getInputUnits());

        // Example: typing 20 sets the error, with 25 formatted in the input units, and typing 30
        // clears it.
        double min = 25;
        if (value < min) {
            String formatted = UnitFormatter.formatSpannable(AppFormatter.getInputUnits(), min);
            // The error is set on the EditText directly, while the clearing path below goes
            // through EditTextUtils.
            inputLayout.getEditText().setError(ResourceStrings.getString(R.string.value_below_minimum_X, formatted));
            // Returning here skips the clear, so the error stays until a valid value is entered.
            return;
        }

        EditText editText = inputLayout.getEditText();
        EditTextUtils.setTextInputError(editText, null);
    }
}
