/*
 * Binds a text field to an ObservableState. The constructor's argument order sets the role:
 * (ObservableState, MutableState) gives id 0, which handles text changes, and (MutableState,
 * ObservableState) gives id 1, which handles focus. Swapping the arguments therefore swaps the
 * behaviour.
 */
package app.editpreference;

import app.ui.content.ObservableState;

import app.state.keyed.b0_2;

import app.range.h0_2;



import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

public final class TextFieldBinder implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final ObservableState observableState;
    public final MutableState textFieldValue;

    public TextFieldBinder(MutableState mutableState, ObservableState observableState) {
        this.id = 1;
        this.textFieldValue = mutableState;
        this.observableState = observableState;
    }

    public TextFieldBinder(ObservableState observableState, MutableState mutableState) {
        this.id = 0;
        this.observableState = observableState;
        this.textFieldValue = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                TextFieldValue value = (TextFieldValue) obj;
                // The plain text goes to the observable state first, then the full value is
                // stored, so both hold the same text after each edit.
                this.observableState.setValue(value.getText());
                this.textFieldValue.setValue(value);
                break;
            default:
                b0_2 focusState = (b0_2) obj;
                // Selects the whole text once the field is focused
                if (focusState.b()) {
                    // The range ends at the length of the observable state's text, not the field's
                    // own text. The two match only while an id-0 binder keeps them in step.
                    this.textFieldValue.setValue(TextFieldValue.a((TextFieldValue) this.textFieldValue.getValue(), null, h0_2.b(0, ((String) this.observableState.state.getValue()).length()), 5));
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
