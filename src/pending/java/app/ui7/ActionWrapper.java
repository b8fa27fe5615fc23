package app.ui7;

public final class ActionWrapper implements kotlin.jvm.functions.Function2 {

    public final AlertLevel alertLevel;

    public final boolean dismissible;

    public final kotlin.jvm.functions.Function0 onAction;

    public final StyledText title;

    public final StyledText message;

    public final boolean visible;

    public final float spacing;

    public final a2.r_2 modifier;

    public final int startIndex;

    public final int endIndex;

    public ActionWrapper(AlertLevel alertLevel, boolean dismissible, kotlin.jvm.functions.Function0 onAction, StyledText title, StyledText message, boolean visible, float spacing, a2.r_2 modifier, int startIndex, int endIndex) {
        this.alertLevel = alertLevel;
        this.dismissible = dismissible;
        this.onAction = onAction;
        this.title = title;
        this.message = message;
        this.visible = visible;
        this.spacing = spacing;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Ignores changed and replays the stored arguments into SearchHeader. startIndex, with bit 1
     * forced on, becomes the flags word through k1.r_2.y. endIndex is passed untouched as the last
     * argument.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int changedFlags = k1.r_2.y(this.startIndex | 1);
        ComposablesKt.SearchHeader(this.alertLevel, this.dismissible, this.onAction, this.title, this.message, this.visible, this.spacing, this.modifier, (k1.l_2) composer, changedFlags, this.endIndex);
        return s40.z_2.a;
    }
}
