package app.ui7;

/**
 * Restart lambda: it replays LoadingIndicator with the captured arguments.
 */
public final class IconContentLambda implements kotlin.jvm.functions.Function2 {
    public final a2.r_2 $width$inlined;
    public final UiText $contentDescription;
    public final int $width;
    public final boolean $enabled;
    public final int $orientation;
    public final int $selected;

    public IconContentLambda(a2.r_2 layoutModifier, UiText contentDescription, int width, boolean enabled, int orientation, int selected) {
        this.$width$inlined = layoutModifier;
        this.$contentDescription = contentDescription;
        this.$width = width;
        this.$enabled = enabled;
        this.$orientation = orientation;
        this.$selected = selected;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        k1.l_2 composer = (k1.l_2) o;
        // $orientation goes in as the changed flags with bit 0 set, so the restarted call always
        // runs its body; $selected is passed as the last argument.
        int changed = k1.r_2.y(this.$orientation | 1);
        ComposablesKt.LoadingIndicator(this.$width$inlined, this.$contentDescription, this.$width, this.$enabled, composer, changed, this.$selected);
        return s40.z_2.a;
    }
}
