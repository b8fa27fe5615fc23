package app.ui;

public final class LaunchHelper implements i50.a_2 {
    public final int kind;
    public final h80.c0_2 scope;
    public final i0.w_2 state;

    public LaunchHelper(h80.c0_2 scope, i0.w_2 state, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        s40.z_2 unit = s40.z_2.a;
        i0.w_2 state = this.state;
        h80.c0_2 scope = this.scope;
        switch (i) {
            case 0:
                // Both kinds launch a c1.o3_2 on the scope and return at once without waiting.
                // They differ only in the first argument, 0 or 1.
                h80.e0_2.B(scope, null, null, new c1.o3_2(0, state, null), 3);
                return unit;
            default:
                h80.e0_2.B(scope, null, null, new c1.o3_2(1, state, null), 3);
                return unit;
        }
    }
}
