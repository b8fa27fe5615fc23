/*
 * Keeps a stepper's typed value inside its minimum and maximum. The text is parsed by valueType
 * ordinal: 0 as an int, 1 as a double, and 2 as an int after removing " %". Unparsable text counts
 * as 0. In range, each step button is enabled only if one step stays inside the bounds. Out of
 * range, the value is clamped and the text rewritten.
 */
package app.ui8;


import kotlin.text.StringsKt;
import android.text.Editable;
import android.text.TextWatcher;

import app.errors.ErrorReporter;
import app.filter2.GeoDbHelper;
import app.parse.ValueParser;

public final class RangeTextWatcher implements TextWatcher {
    public final NumberStepperView panel;
    public final StepperValueInput this$0;

    public RangeTextWatcher(NumberStepperView numberStepperView, StepperValueInput rangeInput) {
        this.panel = numberStepperView;
        this.this$0 = rangeInput;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        double intOrDefault;
        double value = panel.minValue;
        double value2 = panel.maxValue;
        int i = panel.valueType.ordinal();
        if (i != 0) {
            if (i == 1) {
                intOrDefault = ValueParser.toDoubleOrZero(String.valueOf(editable));
            } else if (i == 2) {
                intOrDefault = ValueParser.toIntOrDefault(0, StringsKt.replace(String.valueOf(editable), " %", "", false));
            } else {
                ErrorReporter.report();
                return;
            }
        } else {
            intOrDefault = ValueParser.toIntOrDefault(0, String.valueOf(editable));
        }
        if (intOrDefault <= value2 && value <= intOrDefault) {
            // With min 0, max 10, step 1 and value 10, decrease stays enabled while increase is
            // disabled, since 11 is above 10.
            panel.decreaseButton.setEnabled(intOrDefault - panel.step >= value);
            panel.increaseButton.setEnabled(intOrDefault + panel.step <= panel.maxValue);
            panel.updateButtons();
            return;
        }
        if (intOrDefault > value2) {
            intOrDefault = value2;
        }
        // The lower clamp runs last, so 0 from unparsable text becomes the minimum when the
        // minimum is above 0. A typed 12 with max 10 becomes 10.
        if (intOrDefault < value) {
            intOrDefault = value;
        }
        this.this$0.setText2(this.this$0.formatValue(intOrDefault));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
