package app.ui;

public abstract class LocalDefaults {
    /**
     * Built once at class load. Every reader without a provided value sees c1.c2_2.a.
     */
    public static final k1.v_2 defaults = new k1.v_2(c1.c2_2.a);
}
