package attachments.ui;

import com.dradenia.android.library.attachments.presentation.feature.panel.AttachmentsPanelView;

import kotlin.jvm.functions.Function2;

import k1.h0_2;
import k1.l_2;
import k1.r_2;

import kotlin.Unit;

import theme.AppTheme;

import u1.h_2;

/**
 * One class serves three composable bodies chosen by mode. Mode 0 wraps content in the app theme,
 * mode 1 renders the panel content, and any other value renders it directly.
 */
public final class PanelLambda implements Function2 {
    public final int mode;
    public final AttachmentsPanelView panel;

    /**
     * This constructor always builds the mode-2 variant, whatever the second argument is.
     */
    public PanelLambda(AttachmentsPanelView panel, int i) {
        mode = 2;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l_2 composer = (l_2) composerArg;
        Integer changed = (Integer) changedArg;
        switch (mode) {
            case 0: {
                int flags = changed;
                h0_2 composerImpl = (h0_2) composer;
                // Work runs only when the flags report a change or skipping is not allowed.
                // Otherwise R() keeps the previous output.
                if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
                    // apply theme and render within main theme
                    AppTheme.ApplyTheme(false,
                            h_2.d(192469288, new PanelLambda(panel, 1, (byte) 0), composerImpl),
                            composerImpl, 48, 1);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = changed;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(flags & 1, (flags & 3) != 2)) {
                    // render content of panel
                    panel.renderContent(0, composerImpl);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                panel.renderContent(r_2.y(1), composer);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The byte marker only separates this constructor from the one above. This one keeps the given
     * mode.
     */
    public PanelLambda(AttachmentsPanelView panel, int mode, byte marker) {
        this.mode = mode;
        this.panel = panel;
    }
}
