package app.ui7;

/**
 * The changed value passed to the constructor is not kept. Flags always come from y(1), and the
 * changed argument given to invoke is read and discarded.
 */
public final class ShowCalendarContent implements kotlin.jvm.functions.Function2 {
    public final DatePickerColors $colors;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final long containerColor;
    public final long contentColor;
    public final a2.r_2 modifier;

    public ShowCalendarContent(DatePickerColors datePickerColors, long containerColor, long contentColor, a2.r_2 modifier, kotlin.jvm.functions.Function0 onDismiss, int changed) {
        this.$colors = datePickerColors;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.modifier = modifier;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k1.l_2 composer = (k1.l_2) composerArg;
        ((Integer) changedArg).intValue();
        int updatedFlags = k1.r_2.y(1);
        ComposablesKt.TopBar(this.$colors, this.containerColor, this.contentColor, this.modifier, this.$onDismiss, composer, updatedFlags);
        return s40.z_2.a;
    }
}
