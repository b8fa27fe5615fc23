/*
 * Draws a themed surface from the stored checked and enabled values, or skips when nothing needs
 * recomposing.
 */
package app.ui7;

import androidx.compose.runtime.ComposerImpl;

public final class ToggleContent implements kotlin.jvm.functions.Function2 {
    public final boolean checked;

    public final boolean enabled;

    public ToggleContent(boolean checked, boolean enabled) {
        this.checked = checked;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composable, Object changed) {
        ComposerImpl composer = (ComposerImpl) composable;
        int intValue = (Integer) changed;
        // Skips only when (changed & 3) equals 2 and the composer is skipping. A changed value of
        // 3, or a composer that is not skipping, draws with checked and enabled.
        if (!((intValue & 3) != 2 || !composer.getSkipping())) {
            composer.skipToGroupEnd();
        } else {
            ComposablesKt.drawThemedSurface(this.checked, null, this.enabled, null, composer, 48, 8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
