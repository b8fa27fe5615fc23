package app.ui7;

/**
 * Restart callback that calls SearchHintField again with the captured arguments and masks.
 */
public final class StyledCallback implements kotlin.jvm.functions.Function2 {
    public final int $$changed;
    public final int $$default;
    public final o3.y_2 modifier;
    public final kotlin.jvm.functions.Function1 content;
    public final boolean visible;
    public final int index;
    public final a2.r_2 style;

    public StyledCallback(o3.y_2 correctionSource, kotlin.jvm.functions.Function1 function1, boolean z, int i, a2.r_2 layoutModifier, int i2, int i3) {
        this.modifier = correctionSource;
        this.content = function1;
        this.visible = z;
        this.index = i;
        this.style = layoutModifier;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k1.l_2 composer = (k1.l_2) obj;
        ((Integer) obj2).getClass();
        // Only the low bit is added to $$changed before k1.r_2.y remaps it. The Integer argument
        // is only null-checked, and $$default is passed on unchanged.
        int updateChangedFlags = k1.r_2.y(this.$$changed | 1);
        ComposablesKt.SearchHintField(this.modifier, this.content, this.visible, this.index, this.style, composer, updateChangedFlags, this.$$default);
        return s40.z_2.a;
    }
}
