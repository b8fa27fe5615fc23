package app.ui;

public final class TimePickerState implements c1.rc_2 {
    public final boolean is24Hour;
    public final k1.y0_2 selectedValue;
    public final k1.y1_2 hourState;
    public final k1.y1_2 minuteState;

    /**
     * Hour must be within 0 to 23 and minute within 0 to 59. Out-of-range values end construction
     * by throwing.
     */
    public TimePickerState(int initialHour, int initialMinute, boolean is24Hour) {
        if (initialHour < 0 || initialHour >= 24) {
            a1.e0_2.m("initialHour should in [0..23] range");
            throw null;
        }
        if (initialMinute < 0 || initialMinute >= 60) {
            a1.e0_2.m("initialMinute should be in [0..59] range");
            throw null;
        }
        this.is24Hour = is24Hour;
        // The selection starts at 0.
        this.selectedValue = androidx.compose.runtime.d_2.j(new c1.qc_2(0));
        this.hourState = androidx.compose.runtime.d_2.g(initialHour);
        this.minuteState = androidx.compose.runtime.d_2.g(initialMinute);
    }

    @Override
    public final void a(int hour) {
        // The setters do not repeat the range checks the constructor applies.
        this.hourState.h(hour);
    }

    @Override
    public final void b(int minute) {
        this.minuteState.h(minute);
    }

    @Override
    public final int c() {
        return this.minuteState.g();
    }

    @Override
    public final void d(int i) {
        c1.qc_2 value = new c1.qc_2(i);
        ((k1.c2_2) this.selectedValue).setValue(value);
    }

    @Override
    public final int e() {
        return ((c1.qc_2) ((k1.c2_2) this.selectedValue).getValue()).a;
    }

    @Override
    public final boolean f() {
        return this.is24Hour;
    }

    @Override
    public final int g() {
        return this.hourState.g();
    }
}
