/*
 * Recomposition callback for StyledButton. It stores every argument of one button call and replays
 * them when Compose restarts that scope. invoke ignores the integer argument's value and rebuilds
 * the flag words from the captured ones before forwarding.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ButtonContent implements kotlin.jvm.functions.Function2 {
    public final ButtonVariant painter;
    public final kotlin.jvm.functions.Function2 content;
    public final StyledText theme;
    public final j3.r0_2 contentColor;
    public final boolean enabled;
    public final boolean selected;
    public final c1.g0_2 shape;
    public final float alpha;
    public final int scaleType;
    public final Modifier modifier;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * The three flag words are the caller's changed and default masks. They are kept so a rerun
     * reproduces the original call's skipping information.
     */
    public final int changedFlags;
    public final int defaultFlags;
    public final int extraFlags;

    /**
     * Each argument fills the field assigned to it below, whatever its parameter name. For
     * example, container fills contentColor, ripple fills shape and elevation fills alpha.
     */
    public ButtonContent(ButtonVariant buttonConfig, kotlin.jvm.functions.Function2 trailingIcon, StyledText contentColor, androidx.compose.ui.text.TextStyle container, boolean enabled, boolean selected, c1.g0_2 ripple, float elevation, int trailingSize, Modifier modifier, kotlin.jvm.functions.Function0 action, int changedFlags, int defaultFlags, int extraFlags) {
        this.painter = buttonConfig;
        this.content = trailingIcon;
        this.theme = contentColor;
        this.contentColor = container;
        this.enabled = enabled;
        this.selected = selected;
        this.shape = ripple;
        this.alpha = elevation;
        this.scaleType = trailingSize;
        this.modifier = modifier;
        this.onClick = action;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer view = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first changed word gets the force bit (value 1). The second goes through
        // updateChangedFlags unchanged, and extraFlags is passed as stored.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        ComposablesKt.StyledButton(this.painter, this.content, this.theme, this.contentColor, this.enabled, this.selected, this.shape, this.alpha, this.scaleType, this.modifier, this.onClick, view, flags, flags2, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
