/*
 * Restart lambda that stores every argument of IconSize.drawOverlay so a recomposition can repeat
 * the same call. On invoke it checks only that the incoming Integer is not null, and then builds
 * both change-flag words from stored fields. padding with bit 0 set gives the first word, and
 * labelText gives the second. The call returns the shared unit value.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.range.TextStyleSpec;
import app.request.VoidValue;
import app.scope.LayoutScope;
import app.tasks.TintSpec;
import app.ui.delegate.ContentSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class OverlayLambda implements Function2 {
    public final boolean enabled;
    public final Modifier shape;
    public final Function0 colors;
    public final boolean checked;
    public final ComposableLambda suffix;
    public final TextStyleSpec textStyle;
    public final Function2 border;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final ContentSpec outline;
    public final FieldColors colors2;
    public final FieldLabel labelPosition;
    public final TintSpec density;
    public final float iconSize;
    public final LayoutScope labelStyle;
    /**
     * Supplies the first change-flags word for drawOverlay, not a size.
     */
    public final int padding;
    /**
     * Supplies the second change-flags word for drawOverlay.
     */
    public final int labelText;

    public OverlayLambda(boolean enabled, Modifier shape, Function0 colors, boolean checked,
            ComposableLambda suffix, TextStyleSpec textStyle, Function2 border, Function2 leadingIcon,
            Function2 trailingIcon, ContentSpec outline, FieldColors colors2, FieldLabel labelPosition,
            TintSpec density, float iconSize, LayoutScope labelStyle, int padding, int labelText) {
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.checked = checked;
        this.suffix = suffix;
        this.textStyle = textStyle;
        this.border = border;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.outline = outline;
        this.colors2 = colors2;
        this.labelPosition = labelPosition;
        this.density = density;
        this.iconSize = iconSize;
        this.labelStyle = labelStyle;
        this.padding = padding;
        this.labelText = labelText;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        Composer composer = (Composer)obj;
        ((Integer)obj1).getClass();
        // ORing 1 sets the force bit, so drawOverlay recomposes instead of skipping on restart.
        int flags = RecomposeScopeImplKt.updateChangedFlags(padding | 1);
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(labelText);
        // Arguments are passed in the same order as the fields, followed by the composer and both
        // flag words.
        IconSize.drawOverlay(enabled, shape, colors, checked,
                suffix, textStyle, border, leadingIcon, trailingIcon, outline, colors2,
                labelPosition, density, iconSize, labelStyle, composer, flags, flags1);
        return VoidValue.INSTANCE;
    }
}
