package app.ui;

public final class ActionRunner2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final a2.r_2 style;

    /**
     * The arguments are style, an unused int, then kind. Kind 0 calls c1.pc_2.e and any other kind
     * calls g0.m_2.a.
     */
    public ActionRunner2(a2.r_2 style, int i, int kind) {
        this.kind = kind;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        s40.z_2 unit = s40.z_2.a;
        int i = this.kind;
        a2.r_2 style = this.style;
        k1.l_2 composer = (k1.l_2) obj;
        ((Integer) changed).intValue();
        switch (i) {
            case 0:
                c1.pc_2.e(style, composer, k1.r_2.y(7));
                return unit;
            default:
                g0.m_2.a(style, composer, k1.r_2.y(1));
                return unit;
        }
    }
}
