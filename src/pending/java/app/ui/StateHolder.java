package app.ui;

public final class StateHolder {
    public final k1.y0_2 state;

    public StateHolder() {
        new q80.c_2();
        // The state starts as null until a value is set.
        this.state = androidx.compose.runtime.d_2.j(null);
    }
}
