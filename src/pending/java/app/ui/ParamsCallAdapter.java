package app.ui;

/**
 * Holds the arguments of one renderEditorToolbar call, so invoke can make that call with the
 * composer it is given.
 */
public final class ParamsCallAdapter implements kotlin.jvm.functions.Function2 {

    public final kotlin.jvm.functions.Function0 action;
    public final j3.r0_2 textStyle;
    public final float padding;
    public final a2.r_2 modifier;
    public final h2.p0_2 shape;
    public final long firstValue;
    public final long secondValue;
    public final ToolbarStyle style;
    public final u1.c_2 content;
    public final int changedFlags;
    public final int extraFlags;

    public ParamsCallAdapter(kotlin.jvm.functions.Function0 action, j3.r0_2 textStyle, float padding, a2.r_2 modifier, h2.p0_2 shape,
            long firstValue, long secondValue, ToolbarStyle style, u1.c_2 content, int changedFlags,
            int extraFlags) {
        this.action = action;
        this.textStyle = textStyle;
        this.padding = padding;
        this.modifier = modifier;
        this.shape = shape;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.style = style;
        this.content = content;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k1.l_2 composerValue = (k1.l_2) composer;
        ((Integer) changed).intValue();
        // Only changedFlags gets bit 0 set; extraFlags goes to k1.r_2.y as stored. The changed
        // argument must be an Integer, or the unboxing throws ClassCastException.
        int updatedFlags = k1.r_2.y(changedFlags | 1);
        int updatedExtraFlags = k1.r_2.y(extraFlags);
        DefaultToolbarHost.renderEditorToolbar(action, textStyle, padding, modifier, shape, firstValue, secondValue,
                style, content, composerValue, updatedFlags, updatedExtraFlags);
        return s40.z_2.a;
    }
}
