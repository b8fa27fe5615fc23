package validation;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Validation rule of the attribute editor's text fields, handed to
 * ValidatedStateFlow.compareAndSetAll: invoke returns true when the rule fails for the field's
 * text. Kind 23 (the attribute name) fails on blank text. Kinds 24 and 25 check the default value
 * of the two numeric types, the same way processStep converts it: 24 fails on text that is not an
 * integer, 25 on text that is not a decimal number. A blank default value means "no default"
 * (processStep turns it into null), so it passes both.
 */
public final class ValueCheck implements Function1<Object, Boolean> {

    public final int kind;

    public ValueCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Object value) {
        String text = value == null ? "" : value.toString();
        switch (kind) {
            case 23:
                return StringsKt.isBlank(text);
            case 24:
                return !StringsKt.isBlank(text) && StringsKt.toIntOrNull(text.trim()) == null;
            case 25:
                return !StringsKt.isBlank(text) && StringsKt.toDoubleOrNull(text.trim()) == null;
            default:
                throw new IllegalStateException("Unknown value check kind " + kind);
        }
    }
}
