/*
 * Restart block that replays c1.d4_2.e with the captured label, selection, click callback, three
 * flags, description and colors, using the composer it is invoked with.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextStyleLambda implements kotlin.jvm.functions.Function2 {
    public final String label;
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 onClick;
    public final boolean enabled;
    public final boolean visible;
    public final boolean expanded;
    public final String description;
    public final c1.o2_2 colors;
    /**
     * The caller's changed mask; each replay reuses it.
     */
    public final int changed;

    public TextStyleLambda(String label, boolean selected, kotlin.jvm.functions.Function0 onClick, boolean enabled, boolean visible, boolean expanded, String description, c1.o2_2 colors, int changed) {
        this.label = label;
        this.selected = selected;
        this.onClick = onClick;
        this.enabled = enabled;
        this.visible = visible;
        this.expanded = expanded;
        this.description = description;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // Bit 0 forces the replayed call to recompose rather than skip.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        c1.d4_2.e(this.label, this.selected, this.onClick, this.enabled, this.visible, this.expanded, this.description, this.colors, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
