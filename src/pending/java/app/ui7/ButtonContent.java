package app.ui7;

public final class ButtonContent implements kotlin.jvm.functions.Function2 {
    public final ButtonVariant painter;
    public final kotlin.jvm.functions.Function2 content;
    public final StyledText theme;
    public final j3.r0_2 contentColor;
    public final boolean enabled;
    public final boolean selected;
    public final c1.g0_2 shape;
    public final float alpha;
    public final int scaleType;
    public final a2.r_2 modifier;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    public ButtonContent(ButtonVariant buttonConfig, kotlin.jvm.functions.Function2 trailingIcon, StyledText contentColor, j3.r0_2 container, boolean enabled, boolean selected, c1.g0_2 ripple, float elevation, int trailingSize, a2.r_2 modifier, kotlin.jvm.functions.Function0 action, int changedFlags, int defaultFlags, int extraFlags) {
        this.painter = buttonConfig;
        this.content = trailingIcon;
        this.theme = contentColor;
        this.contentColor = container;
        this.enabled = enabled;
        this.selected = selected;
        this.shape = ripple;
        this.alpha = elevation;
        this.scaleType = trailingSize;
        this.modifier = modifier;
        this.onClick = action;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * Only changedFlags gets bit 0 forced on before y, so 6 becomes 7. defaultFlags goes through y
     * unchanged, and extraFlags is passed raw. A null obj2 throws NullPointerException, and a
     * non-Integer throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        k1.l_2 view = (k1.l_2) obj;
        ((Integer) obj2).getClass();
        int flags = k1.r_2.y(this.changedFlags | 1);
        int flags2 = k1.r_2.y(this.defaultFlags);
        ComposablesKt.StyledButton(this.painter, this.content, this.theme, this.contentColor, this.enabled, this.selected, this.shape, this.alpha, this.scaleType, this.modifier, this.onClick, view, flags, flags2, this.extraFlags);
        return s40.z_2.a;
    }
}
