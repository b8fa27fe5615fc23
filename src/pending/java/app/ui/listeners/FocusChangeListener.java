/*
 * Reacts to focus changes for three kinds of owner chosen by variant: an InputTextLayout whose
 * hint state is refreshed, a c_2 that is handed the result of its own t(), and an i_2 whose focus
 * flag l is tracked.
 */
package app.ui.listeners;

import android.view.View;

import com.dradenia.android.library.androidCore.ui.views.InputTextLayout;

import p00.c_2;
import p00.i_2;

/// Listener for focus changes on input fields, used for UI updates.
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int variant;
    public final Object owner;

    public FocusChangeListener(Object obj, int variant) {
        this.variant = variant;
        this.owner = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.variant) {
            case 0:
                int i = InputTextLayout.DEFAULT_VALUE;
                ((InputTextLayout) this.owner).updateHintState(true);
                return;
            case 1:
                c_2 clearableField = (c_2) this.owner;
                clearableField.s(clearableField.t());
                return;
            default:
                i_2 fieldFocusState = (i_2) this.owner;
                // l is set before p() runs. Only when focus is lost are s(false) and m = false
                // applied.
                fieldFocusState.l = hasFocus;
                fieldFocusState.p();
                if (!hasFocus) {
                    fieldFocusState.s(false);
                    fieldFocusState.m = false;
                    return;
                }
                return;
        }
    }
}
