package app.ui7;

public final class IconButtonContent implements kotlin.jvm.functions.Function2 {

    public final boolean enabled;

    public final kotlin.jvm.functions.Function1 onClick;

    public final StyledText colors;

    public final StyledText contentColors;

    public final MenuItemBase shape;

    public final boolean selected;

    public final a2.r_2 modifier;

    public final int flags;

    public IconButtonContent(boolean enabled, kotlin.jvm.functions.Function1 onClick, StyledText colors, StyledText contentColors, MenuItemBase shape, boolean selected, a2.r_2 modifier, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.colors = colors;
        this.contentColors = contentColors;
        this.shape = shape;
        this.selected = selected;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Ignores changed and replays the stored arguments into drawMultiSlotItem. flags, with bit 1
     * forced on, goes through k1.r_2.y. No trailing defaults word follows it.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int changedFlags = k1.r_2.y(this.flags | 1);
        ComposablesKt.drawMultiSlotItem(this.enabled, this.onClick, this.colors, this.contentColors, this.shape, this.selected, this.modifier, (k1.l_2) composer, changedFlags);
        return s40.z_2.a;
    }
}
