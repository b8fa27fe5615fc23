/*
 * Validates an int field against bounds fixed at construction; the field starts with the initial
 * value as text.
 */
package forms;

import app.parse.ValueParser;

import app.actions.AppHelpers;

/**
 * Accepts text that parses to an int within [minValue, maxValue].
 */
public final class IntRangeValidator extends PathLayer {
    public final int minValue;
    public final int maxValue;

    public IntRangeValidator(int initial, int min, int max) {
        super(ValidationMode.INSTANT, null);
        this.minValue = min;
        this.maxValue = max;

        this.setText(String.valueOf(initial));
    }

    @Override
    public final ValidationResult validate(String text) {
        // For example, text "42" parses to 42, while text that is not a number gives null; either
        // is handed to validateRange with the stored bounds.
        Integer result = ValueParser.toIntegerOrNull(text);
        return AppHelpers.validateRange(result, this.minValue, this.maxValue);
    }
}
