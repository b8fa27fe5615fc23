package app.ui7;

public final class ButtonWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final StyledText theme;
    public final int defaultFlags;
    public final DividerStyle slots;
    public final a2.r_2 modifier;
    public final int changedFlags;

    /**
     * Argument positions do not follow the names. The fourth int becomes changedFlags, the fifth
     * becomes defaultFlags, and the last one sets kind.
     */
    public ButtonWrapper(StyledText listener, DividerStyle content, a2.r_2 style, int enabled, int size, int i) {
        this.kind = i;
        this.theme = listener;
        this.slots = content;
        this.modifier = style;
        this.changedFlags = enabled;
        this.defaultFlags = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        s40.z_2 voidValue = s40.z_2.a;
        int i = this.changedFlags;
        // Kind 0 uses verticalPanelWithPadding, and every other value uses verticalPanel.
        switch (this.kind) {
            case 0:
                k1.l_2 view = (k1.l_2) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is always set before y, so a changedFlags of 4 is passed as 5.
                int flags = k1.r_2.y(i | 1);
                ComposablesKt.verticalPanelWithPadding(this.theme, this.slots, this.modifier, view, flags, this.defaultFlags);
                return voidValue;
            default:
                k1.l_2 view2 = (k1.l_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = k1.r_2.y(i | 1);
                ComposablesKt.verticalPanel(this.theme, this.slots, this.modifier, view2, flags2, this.defaultFlags);
                return voidValue;
        }
    }
}
