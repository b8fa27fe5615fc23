/*
 * Validates a text field by its trimmed length. Blank text passes only when minLength is 0 or
 * less, text shorter than minLength fails with the minimum shown in the message, and an accepted
 * value is the trimmed text. The constructor fixes maxLength at Integer.MAX_VALUE and puts the
 * initial text into the field.
 */
package forms;

import com.dradenia.gis.t4gis.R;


import app.ui7.StyledText;
import kotlin.text.StringsKt;

public final class TextLengthValidator extends PathLayer {
    public final int minLength;
    public final int maxLength;
    public final int maxLines;

    public TextLengthValidator(String initial, int minLength, int maxLines, int mask) {
        super(ValidationMode.INSTANT, null);
        // Bit 8 of mask selects the default of a single line.
        maxLines = (mask & 8) != 0 ? 1 : maxLines;
        this.minLength = minLength;
        this.maxLength = 2147483647;
        this.maxLines = maxLines;
        this.setText(initial);
    }

    @Override
    public final ValidationResult validate(String text) {
        // Trimming first means edge spaces are not counted: "  ab " becomes "ab", so with
        // minLength 3 it fails and the message shows 3.
        text = StringsKt.trim(text).toString();
        Object result;
        if (StringsKt.isBlank(text)) {
            if (this.minLength <= 0) {
                result = new ValidationSuccess(text);
            } else {
                StyledText error = new StyledText(
                        R.string.field_cannot_be_empty, new StyledText[0], 0L, 252);
                result = new ValidationError(error);
            }
        } else if (text.length() < this.minLength) {
            StyledText error = new StyledText(R.string.value_below_minimum_X, new StyledText[]{
                    new StyledText(String.valueOf(this.minLength), 0)}, 0L, 252);
            result = new ValidationError(error);
        } else if (text.length() > this.maxLength) {
            StyledText error = new StyledText(R.string.value_above_maximum_X, new StyledText[]{
                    new StyledText(String.valueOf(this.maxLength), 0)}, 0L, 252);
            result = new ValidationError(error);
        } else {
            result = new ValidationSuccess(text);
        }

        return (ValidationResult) result;
    }

    /** The trimmed text, as the sensor settings save reads it (DispatchingLambda kind 18). */
    @Override
    public String parsedValue() {
        return (String) super.parsedValue();
    }
}
