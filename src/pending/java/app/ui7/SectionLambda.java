package app.ui7;

/**
 * Restart lambda: it replays titledSection with the captured arguments.
 */
public final class SectionLambda implements kotlin.jvm.functions.Function2 {
    public final int $width;
    public final UiText $title;
    public final UiText $subtitle;
    public final boolean $useDividers;
    public final boolean $underline;
    public final a2.r_2 $modifier;
    public final int $orientation;
    public final int $selected;

    public SectionLambda(int width, UiText title, UiText subtitle, boolean useDividers, boolean underline, a2.r_2 modifier, int orientation, int selected) {
        this.$width = width;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$useDividers = useDividers;
        this.$underline = underline;
        this.$modifier = modifier;
        this.$orientation = orientation;
        this.$selected = selected;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        k1.l_2 composer = (k1.l_2) o;
        // $orientation goes in as the changed flags with bit 0 set, forcing the restarted call to
        // run; $selected is passed as the final argument.
        int changed = k1.r_2.y(this.$orientation | 1);
        ComposablesKt.titledSection(this.$width, this.$title, this.$subtitle, this.$useDividers, this.$underline, this.$modifier, composer, changed, this.$selected);
        return s40.z_2.a;
    }
}
