/*
 * Composable lambda that renders an AttachmentsPanelView in one of three modes. Mode 0 applies the
 * app theme and nests a mode-1 lambda. Mode 1 renders the panel content under the usual skip
 * check. Any other mode renders with a fixed changed flag and no skip check.
 */
package attachments.ui;

import com.dradenia.android.library.attachments.presentation.feature.panel.AttachmentsPanelView;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;

import theme.AppTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class PanelLambda implements Function2 {
    public final int mode;
    public final AttachmentsPanelView panel;

    /**
     * The int argument is ignored, and mode is fixed at 2, which falls to the default branch.
     */
    public PanelLambda(AttachmentsPanelView panel, int i) {
        mode = 2;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (mode) {
            case 0: {
                int flags = changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Skips only when the low two bits equal 2 (inputs unchanged) and the composer is
                // skipping.
                if ((flags & 3) != 2 || !composerImpl.getSkipping()) {
                    // apply theme and render within main theme
                    AppTheme.ApplyTheme(false,
                            ComposableLambdaKt.composableLambda(composerImpl, 192469288, true, new PanelLambda(panel, 1, (byte) 0)),
                            composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if ((flags & 3) != 2 || !composerImpl.getSkipping()) {
                    // render content of panel
                    panel.renderContent(0, composerImpl);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Passes changed flag 1, which forces the panel to render.
                panel.renderContent(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The byte parameter only tells this overload apart from the two-argument constructor; mode
     * comes from the int.
     */
    public PanelLambda(AttachmentsPanelView panel, int mode, byte marker) {
        this.mode = mode;
        this.panel = panel;
    }
}
