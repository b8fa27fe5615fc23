package app.ui;

/**
 * Holds the arguments of one OverlayHelper.show call, so invoke can make that call with the
 * composer it is given.
 */
public final class ShapeCallAdapter implements kotlin.jvm.functions.Function2 {
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 action;
    public final a2.r_2 modifier;
    public final boolean enabled;
    public final long firstValue;
    public final long secondValue;
    public final u1.c_2 content;
    public final int changedFlags;

    public ShapeCallAdapter(boolean selected, kotlin.jvm.functions.Function0 action, a2.r_2 modifier, boolean enabled, long firstValue,
            long secondValue, u1.c_2 content, int changedFlags) {
        this.selected = selected;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k1.l_2 composerValue = (k1.l_2) composer;
        ((Integer) changed).intValue();
        // Bit 0 is always set on the stored flags before k1.r_2.y. The changed argument must be an
        // Integer, or the unboxing throws ClassCastException.
        int updatedFlags = k1.r_2.y(changedFlags | 1);
        OverlayHelper.show(selected, action, modifier, enabled, firstValue, secondValue, content, composerValue,
                updatedFlags);
        return s40.z_2.a;
    }
}
