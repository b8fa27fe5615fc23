package app.ui;

public final class ContentRenderer implements kotlin.jvm.functions.Function2 {
    public final c1.y7_2 modifier;

    /**
     * The trailing int argument is not stored.
     */
    public ContentRenderer(c1.y7_2 modifier, a2.r_2 style, float width, long color, int i) {
        this.modifier = modifier;
        this.style = style;
        this.width = width;
        this.color = color;
    }

    public final a2.r_2 style;
    public final float width;

    public final long color;

    @Override
    public final Object invoke(Object composer, Object changed) {
        s40.z_2 unit = s40.z_2.a;
        ((Integer) changed).intValue();
        // The flag 3073 is fixed. Changed is only cast, and the cast throws if it is not an
        // Integer.
        this.modifier.f(this.style, this.width, this.color, (k1.l_2) composer, k1.r_2.y(3073));
        return unit;
    }
}
