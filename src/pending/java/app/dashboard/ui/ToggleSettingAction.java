/*
 * Runs one of several actions on an ObservableState, chosen by kind. Most kinds flip a Boolean
 * held in the state, while others read a Date into a Calendar, clear the value to null, or step a
 * number stored as text. Each call reads state.getValue() and writes through setValue, so the
 * stored value must have the type the kind expects.
 */
package app.dashboard.ui;

import com.dradenia.gis.t4gis.R;

import java.util.Calendar;
import java.util.Date;


import kotlin.Unit;

import app.ui.content.ObservableState;

import app.toast.ToastDuration;
import app.toast.ToastUtils;
import androidx.compose.runtime.State;

public final class ToggleSettingAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ObservableState state;

    public ToggleSettingAction(ObservableState observableState, int kind) {
        this.kind = kind;
        this.state = observableState;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ObservableState observableState = this.state;
        switch (kind) {
            case 0:
                // Flipping unboxes the current value, so a null or non-Boolean value throws before
                // anything is written.
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 1:
                // Calendar.getInstance starts at the current time in the default zone and locale;
                // setTime then moves it to the stored Date without changing the state.
                Calendar instance = Calendar.getInstance();
                instance.setTime((Date) observableState.state.getValue());
                return instance;
            case 2:
                State valueState = observableState.state;
                observableState.setValue(!((Boolean) valueState.getValue()).booleanValue());
                // The value is read again after setValue, so the message follows whatever the
                // state holds once the write is done.
                ToastUtils.INSTANCE.showResource(((Boolean) valueState.getValue()).booleanValue() ? R.string.expert_settings_enabled : R.string.expert_settings_disabled, ToastDuration.MEDIUM);
                return unit;
            case 3:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 4:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 5:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 6:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 7:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 8:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 9:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 10:
                // Kind 10 clears the value to null rather than flipping it.
                observableState.setValue(null);
                return unit;
            case 11:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 12:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            case 13:
                // non-numeric text counts as zero before decrementing
                Integer parsedValue = kotlin.text.StringsKt.toIntOrNull((String) observableState.state.getValue());
                if (parsedValue == null) {
                    parsedValue = 0;
                }
                // "5" becomes "4" and "abc" becomes "-1"; int arithmetic wraps, so "-2147483648"
                // becomes "2147483647".
                observableState.setValue(String.valueOf(parsedValue.intValue() - 1));
                return unit;
            case 14:
                // non-numeric text counts as zero before incrementing
                Integer currentValue = kotlin.text.StringsKt.toIntOrNull((String) observableState.state.getValue());
                if (currentValue == null) {
                    currentValue = 0;
                }
                // "5" becomes "6" and "abc" becomes "1"; "2147483647" wraps to "-2147483648".
                observableState.setValue(String.valueOf(currentValue.intValue() + 1));
                return unit;
            case 15:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
            // Any kind above 15 or below 0 also flips the Boolean.
            default:
                observableState.setValue(!((Boolean) observableState.state.getValue()).booleanValue());
                return unit;
        }
    }
}
