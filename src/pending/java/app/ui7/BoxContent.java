/*
 * Lays out one list item row through UiHelpers.ComposeListItemLayout, with the label shown through
 * ContentLambda and a trailing toggle drawn by ToggleContent. The row's padding comes from
 * ObservableState.padding, and visible is also passed to the layout.
 */
package app.ui7;

import app.gallery.ContentLambda;
import app.ui.content.ObservableState;
import app.ui.helpers.UiHelpers;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

public final class BoxContent implements kotlin.jvm.functions.Function3 {

    public final boolean visible;

    public final StyledText label;

    public final boolean enabled;

    public BoxContent(boolean visible, StyledText label, boolean enabled) {
        this.visible = visible;
        this.label = label;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        int intValue = (Integer) changed;
        // 17 masks the values 16 and 1, and the body is skipped only when the result is 16 and the
        // composer is skipping. For example, 16 skips and 17 composes.
        if (!((intValue & 17) != 16 || !composer2.getSkipping())) {
            composer2.skipToGroupEnd();
        } else {
            boolean enabled = this.enabled;
            boolean visible = this.visible;
            Modifier padding = ObservableState.padding(Modifier.Companion, 0.0f, 4.0f, 0.0f, 4.0f, 5);
            // ToggleContent takes (checked, enabled), so this.enabled becomes its checked value
            // and this.visible becomes its enabled value.
            UiHelpers.ComposeListItemLayout(null, ComposableLambdaKt.composableLambda(composer2, 298838726, true, new ContentLambda(18, this.label)), null, null, ComposableLambdaKt.composableLambda(composer2, -1528219293, true, new ToggleContent(enabled, visible)), false, 16.0f, null, visible, false, padding, composer2, 1597488, 6, 685);
        }
        return kotlin.Unit.INSTANCE;
    }
}
