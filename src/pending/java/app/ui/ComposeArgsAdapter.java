package app.ui;

/**
 * Three constructors share these fields. kind decides which render call invoke makes and how it
 * casts the four Object fields.
 */
public final class ComposeArgsAdapter implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    public final a2.r_2 modifier;
    public final boolean enabled;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final u1.c_2 content;
    public final int changedFlags;

    public ComposeArgsAdapter(kotlin.jvm.functions.Function0 action, a2.r_2 modifier, boolean enabled, h2.p0_2 shape, ActionStyle style,
            a0.f0_2 border, g0.t1_2 padding, u1.c_2 content, int changedFlags) {
        // In kind 0, the first to fourth fields hold the shape, the ActionStyle, the border and
        // the padding.
        kind = 0;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        firstArg = shape;
        secondArg = style;
        thirdArg = border;
        fourthArg = padding;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        s40.z_2 unit = s40.z_2.a;
        int flags = changedFlags;
        Object fourth = fourthArg;
        Object third = thirdArg;
        Object second = secondArg;
        Object first = firstArg;
        switch (kind) {
            case 0:
                {
                    h2.p0_2 shape = (h2.p0_2) first;
                    ActionStyle style = (ActionStyle) second;
                    a0.f0_2 border = (a0.f0_2) third;
                    g0.t1_2 padding = (g0.t1_2) fourth;
                    k1.l_2 composerValue = (k1.l_2) composer;
                    ((Integer) changed).intValue();
                    // Every kind sets bit 0 on the stored flags before k1.r_2.y. The changed
                    // argument must be an Integer, or the unboxing throws ClassCastException.
                    int updatedFlags = k1.r_2.y(flags | 1);
                    DefaultToolbarHost.renderActionToolbar(action, modifier, enabled, shape, style, border, padding,
                            content, composerValue, updatedFlags);
                    return unit;
                }
            case 1:
                {
                    h2.p0_2 shape = (h2.p0_2) first;
                    ActionColors colors = (ActionColors) second;
                    // Elevation is read from fourth and border from third, which matches the order
                    // the kind 1 constructor stores them.
                    ActionElevation elevation = (ActionElevation) fourth;
                    a0.f0_2 border = (a0.f0_2) third;
                    k1.l_2 composerValue = (k1.l_2) composer;
                    ((Integer) changed).intValue();
                    int updatedFlags = k1.r_2.y(flags | 1);
                    DefaultToolbarHost.renderStyledToolbar(action, modifier, enabled, shape, colors, elevation,
                            border, content, composerValue, updatedFlags);
                    return unit;
                }
            // Kind 2 and any other value land here, so the fields must hold two kotlin.jvm.functions.Function2, a
            // SlotStyle and a g0.t1_2.
            default:
                {
                    kotlin.jvm.functions.Function2 firstSlot = (kotlin.jvm.functions.Function2) first;
                    kotlin.jvm.functions.Function2 secondSlot = (kotlin.jvm.functions.Function2) second;
                    SlotStyle style = (SlotStyle) third;
                    g0.t1_2 padding = (g0.t1_2) fourth;
                    k1.l_2 composerValue = (k1.l_2) composer;
                    ((Integer) changed).intValue();
                    int updatedFlags = k1.r_2.y(flags | 1);
                    DefaultToolbarHost.renderSlottedToolbar(content, action, modifier, firstSlot, secondSlot,
                            enabled, style, padding, composerValue, updatedFlags);
                    return unit;
                }
        }
    }

    public ComposeArgsAdapter(kotlin.jvm.functions.Function0 action, a2.r_2 modifier, boolean enabled, h2.p0_2 shape, ActionColors colors,
            ActionElevation elevation, a0.f0_2 border, u1.c_2 content, int changedFlags) {
        // Kind 1 puts elevation in fourthArg and border in thirdArg. This follows the casts in
        // invoke, not the parameter order.
        kind = 1;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        firstArg = shape;
        secondArg = colors;
        fourthArg = elevation;
        thirdArg = border;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public ComposeArgsAdapter(u1.c_2 content, kotlin.jvm.functions.Function0 action, a2.r_2 modifier, kotlin.jvm.functions.Function2 firstSlot,
            kotlin.jvm.functions.Function2 secondSlot, boolean enabled, SlotStyle style, g0.t1_2 padding, int changedFlags) {
        // Kind 2 takes content first. Its two slots, style and padding fill the first to fourth
        // fields.
        kind = 2;
        this.content = content;
        this.action = action;
        this.modifier = modifier;
        firstArg = firstSlot;
        secondArg = secondSlot;
        this.enabled = enabled;
        thirdArg = style;
        fourthArg = padding;
        this.changedFlags = changedFlags;
    }
}
