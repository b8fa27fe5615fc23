package app.ui;

public final class LayoutFactory implements c1.ja_2 {
    public final y.z0_2 itemState;
    public final k1.y0_2 sizeState;

    public LayoutFactory(y.z0_2 receiver) {
        this.itemState = receiver;
        // Created once per factory. Every modifier returned by a() shares this state, which starts
        // at t40.u_2.a.
        this.sizeState = androidx.compose.runtime.d_2.j(t40.u_2.a);
    }

    @Override
    public final a2.r_2 a(int index, boolean receiver) {
        return new c1.ga_2(this.sizeState, index, receiver, this.itemState);
    }
}
