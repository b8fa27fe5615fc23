/*
 * Key event handler with two modes that share a target rc_2 and a text state. Mode 0 watches digit
 * keys and calls target.d(1) when the value holds two characters and the upper 32 bits of its
 * field b equal 2. It always returns false, so the key still reaches the field. Other modes call
 * target.d(0) and consume the event only for a key that yields no Unicode character while that
 * same packed value is 0.
 */
package app.ui;

import app.ui.rc_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

public final class KeyInputFilter implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final rc_2 target;
    public final MutableState textState;

    public KeyInputFilter(rc_2 target, MutableState textState, int mode) {
        this.mode = mode;

        this.target = target;
        this.textState = textState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        rc_2 target = this.target;
        MutableState textState = this.textState;
        boolean handled = true;
        switch (i) {
            case 0:
                r2.b_2 event = (r2.b_2) obj;
                int unicodeChar = event.a.getUnicodeChar();
                // digits '0'..'9'
                if (48 <= unicodeChar && unicodeChar < 58) {
                    // Example: with text "12" and that value 2, typing '5' calls target.d(1) and
                    // the digit is still passed on.
                    int selectionStart = (int) (((TextFieldValue) textState.getValue()).b >> 32);
                    if (selectionStart == 2 && ((TextFieldValue) textState.getValue()).getText().length() == 2) {
                        target.d(1);
                    }
                }
                return Boolean.FALSE;
            default:
                r2.b_2 event2 = (r2.b_2) obj;
                // The two conditions must both hold: a character-producing key, or a nonzero
                // value, leaves the event unhandled and target untouched.
                if (event2.a.getUnicodeChar() != 0 || ((int) (((TextFieldValue) textState.getValue()).b >> 32)) != 0) {
                    handled = false;
                }
                if (handled) {
                    target.d(0);
                }
                return Boolean.valueOf(handled);
        }
    }
}
