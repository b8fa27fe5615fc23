/*
 * Updates an InputTextLayout after each edit. Variant 0 refreshes the character counter, and any
 * other variant colors the text according to whether it matches the layout's verify pattern.
 */
package app.ui.listeners;

import android.text.Editable;
import android.widget.TextView;

import app.colors.ColorPalette;
import app.common.TextFormat;
import app.ui4.NoOpTextWatcher;

import com.dradenia.android.library.androidCore.ui.views.InputTextLayout;

import java.util.regex.Pattern;

/// Custom TextWatcher for the InputTextLayout.
public final class InputTextWatcher implements NoOpTextWatcher {
    public final int variant;
    public final InputTextLayout textView;

    public InputTextWatcher(InputTextLayout inputTextLayout, int variant) {
        this.variant = variant;
        this.textView = inputTextLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = this.variant;
        InputTextLayout inputTextLayout = this.textView;
        switch (i) {
            case 0:
                int count = InputTextLayout.countCharacters(inputTextLayout);
                TextView counterView = inputTextLayout.counterView;
                // Shows the count against the limit, styled by counterStyle for that count; for
                // example, 12 characters with maxLength 50 gives "12 | 50".
                counterView.setText(TextFormat.format(count + " | " + inputTextLayout.maxLength, inputTextLayout.counterStyle(count)));
                return;
            default:
                // matches() requires the whole text to fit the pattern: with "[0-9]*", "123" keeps
                // textPrimary while "12a" turns to the error color. The pattern is recompiled on
                // every edit.
                if (!Pattern.compile(inputTextLayout.getTextVerifyPattern()).matcher(editable).matches()) {
                    inputTextLayout.getEditText().setTextColor(ColorPalette.error);
                    return;
                } else {
                    inputTextLayout.getEditText().setTextColor(ColorPalette.textPrimary);
                    return;
                }
        }
    }
}
