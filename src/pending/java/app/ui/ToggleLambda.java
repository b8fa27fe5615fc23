/*
 * Composable Function2 that draws a toggle through AuthHost0.INSTANCE.render, using the stored
 * enabled, selected, colors, shape and textStyle. The fourth argument is null and both float
 * arguments are 0. It skips the group only when the caller reports no change and the composer
 * allows skipping. The call returns the shared unit value.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import app.interaction.DetailCallback;
import app.request.VoidValue;
import app.ui.delegate.ContentSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class ToggleLambda implements Function2 {
    public final boolean enabled;
    public final boolean selected;
    public final DetailCallback colors;
    public final ToggleShape shape;
    public final ContentSpec textStyle;

    public ToggleLambda(boolean enabled, boolean selected, DetailCallback colors, ToggleShape shape, ContentSpec textStyle) {
        super();
        this.enabled = enabled;
        this.selected = selected;
        this.colors = colors;
        this.shape = shape;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        Composer composer = (Composer) obj;
        int flags = ((Number) obj1).intValue();
        // Low bits equal to 2 mean unchanged, so flags 2 can skip while 0, 1 or 3 always draw.
        boolean changed = (flags & 3) != 2;
        int skip = flags & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (changed || !impl.getSkipping()) {
            // 100663296 and 200 are passed through as the change and default flags for render.
            AuthHost0.INSTANCE.render(enabled, selected, colors, null, shape, textStyle,
                    0f, 0f, impl, 100663296, 200);
        } else {
            impl.skipToGroupEnd();
        }

        return VoidValue.INSTANCE;
    }
}
