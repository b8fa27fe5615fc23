package app.ui7;

/**
 * Composable lambda that draws an indented divider.
 */
public final class ProgressIndicatorContent implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final int flags;
    public final int index;

    public ProgressIndicatorContent(int flags, int index, boolean visible) {
        this.visible = visible;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k1.l_2 composer = (k1.l_2) composerArg;
        ((Integer) changedArg).getClass();
        // The low bit of flags is set before the flags are passed on.
        ComposablesKt.drawIndentedDivider(k1.r_2.y(this.flags | 1), this.index, composer, this.visible);
        return s40.z_2.a;
    }
}
