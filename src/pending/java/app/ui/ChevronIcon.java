/*
 * Draws a chevron icon inside a Compose restart group, turned 180 degrees when expanded and 0
 * degrees when not. Drawing is skipped when the inputs are unchanged and the composer is skipping.
 * The restart scope then gets a StoreItemLambda holding the same arguments.
 */
package app.ui;

import calendar.Icons;
import checks.Preconditions;
import draw.PaddedLayout;
import runtime.RecomposeScope;
import app.dashboard.ui.StoreItemLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class ChevronIcon {
    public static final ChevronIcon INSTANCE = new ChevronIcon();

    static {
        // All padding values must be non-negative.
        boolean valid = (16.0f >= 0.0f) & ((16.0f >= 0.0f) & (0.0f >= 0.0f)) & (0.0f >= 0.0f);
        if (!valid) {
            Preconditions.check("Padding must be non-negative");
        }
    }

    public final void render(boolean expanded, Modifier layoutModifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1732824199);
        int dirty = (composerImpl.changed(expanded) ? 4 : 2) | changed | 48;
        // With changed 0 and expanded unchanged, dirty is 2|48 = 50 and 50 & 19 = 18, so a
        // skipping composer jumps to the group end. A changed expanded gives 4|48 = 52, and 52 &
        // 19 = 16 forces drawing.
        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {
            float f = 180.0f;
            if (!expanded) {
                f = 0.0f;
            }
            IconRenderer.draw(Icons.chevron(), null, PaddedLayout.rotate(f), 0L, composerImpl, 48, 8);
            layoutModifier = Alignment.NONE;
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new StoreItemLambda(this, expanded, layoutModifier, changed);
        }
    }
}
