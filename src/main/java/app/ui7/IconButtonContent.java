/*
 * Captures the arguments of one drawMultiSlotItem call, including an onClick Function1 and a
 * MenuItemBase shape, and replays them as a Function2 of composer and changed. The constructor
 * only stores the values, and invoke passes them back in the same order with the given composer.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class IconButtonContent implements kotlin.jvm.functions.Function2 {

    public final boolean enabled;

    public final kotlin.jvm.functions.Function1 onClick;

    public final StyledText colors;

    public final StyledText contentColors;

    public final MenuItemBase shape;

    public final boolean selected;

    public final Modifier modifier;

    /**
     * flags is the only source of the changed word for the replayed call. For example, flags 8
     * reaches updateChangedFlags as 9.
     */
    public final int flags;

    public IconButtonContent(boolean enabled, kotlin.jvm.functions.Function1 onClick, StyledText colors, StyledText contentColors, MenuItemBase shape, boolean selected, Modifier modifier, int flags) {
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
     * forced on, goes through updateChangedFlags. No trailing defaults word follows it.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ComposablesKt.drawMultiSlotItem(this.enabled, this.onClick, this.colors, this.contentColors, this.shape, this.selected, this.modifier, (Composer) composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
