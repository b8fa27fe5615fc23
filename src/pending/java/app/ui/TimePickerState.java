/*
 * Holds an hour, a minute, a 24-hour flag and a selected value in Compose snapshot state, so
 * composables that read them recompose when they change. The constructor rejects an hour outside 0
 * to 23 or a minute outside 0 to 59, but the setters store whatever int they are given.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

public final class TimePickerState implements c1.rc_2 {
    public final boolean is24Hour;
    public final MutableState selectedValue;
    public final MutableIntState hourState;
    public final MutableIntState minuteState;

    public TimePickerState(int initialHour, int initialMinute, boolean is24Hour) {
        if (initialHour < 0 || initialHour >= 24) {
            a1.e0_2.m("initialHour should in [0..23] range");
            // throw null runs only if a1.e0_2.m returns; either way, construction stops here.
            throw null;
        }
        if (initialMinute < 0 || initialMinute >= 60) {
            a1.e0_2.m("initialMinute should be in [0..59] range");
            throw null;
        }
        this.is24Hour = is24Hour;
        // The selected value starts as a c1.qc_2 wrapping 0; d stores a new wrapper, and e reads
        // back its field a.
        this.selectedValue = SnapshotStateKt.mutableStateOf(new c1.qc_2(0), SnapshotStateKt.structuralEqualityPolicy());
        this.hourState = SnapshotIntStateKt.mutableIntStateOf(initialHour);
        this.minuteState = SnapshotIntStateKt.mutableIntStateOf(initialMinute);
    }

    @Override
    public final void a(int hour) {
        this.hourState.setIntValue(hour);
    }

    @Override
    public final void b(int minute) {
        this.minuteState.setIntValue(minute);
    }

    @Override
    public final int c() {
        return this.minuteState.getIntValue();
    }

    @Override
    public final void d(int i) {
        c1.qc_2 value = new c1.qc_2(i);
        ((MutableState) this.selectedValue).setValue(value);
    }

    @Override
    public final int e() {
        return ((c1.qc_2) ((MutableState) this.selectedValue).getValue()).a;
    }

    @Override
    public final boolean f() {
        return this.is24Hour;
    }

    @Override
    public final int g() {
        return this.hourState.getIntValue();
    }
}
