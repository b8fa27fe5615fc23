/*
 * Supplies the two composable slots of the filter dialog. Both branches read change flags from the
 * third argument and mask them with 17. They skip the group only when the result is 16 and the
 * composer allows skipping. Mode 0 lets the fragment render its editor before the title bar is
 * emitted. The other mode builds two FilterDialogButtons lambdas, placing save in the first
 * SplitPane slot and close in the second.
 */
package app.filter;

import com.dradenia.gis.t4gis.R;

import compose.ComposableLambdas;

import app.request.VoidValue;

import kotlin.jvm.functions.Function3;


import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;
import androidx.compose.runtime.ComposerImpl;

/**
 * Composable content of the filter dialog.
 * <p>Mode 0 draws the filter editor with the dialog title, any other mode draws the
 * split layout holding the action buttons.</p>
 */
public final class FilterDialogContent implements Function3 {

    public final int mode;
    public final FilterSettingsFragment dialog;

    public FilterDialogContent(FilterSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.dialog = fragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        VoidValue unit = VoidValue.INSTANCE;
        FilterSettingsFragment dialog = this.dialog;
        switch (mode) {
            case 0: {
                int intValue = ((Integer) obj3).intValue();
                boolean changed = (intValue & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) obj2;
                if (changed || !composerImpl.getSkipping()) {
                    // The editor is emitted before the TitleBar call, so swapping these two calls
                    // changes the order in which the composer records them.
                    dialog.renderContent(composerImpl);
                    ComposablesKt.TitleBar(DialogVariant.DIALOG, new StyledText(R.string.filter, new StyledText[0], 0L, 252),
                            null, null, null, 0L, 0L, null, composerImpl, 64, 252);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int intValue = ((Integer) obj3).intValue();
                boolean changed = (intValue & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) obj2;
                if (changed || !composerImpl.getSkipping()) {
                    ComposablesKt.SplitPane(
                            ComposableLambdas.composableLambda(1252420148, new FilterDialogButtons(dialog, 0), composerImpl),
                            ComposableLambdas.composableLambda(-1551978443, new FilterDialogButtons(dialog, 1), composerImpl),
                            null, null, null, composerImpl, 54, 28
                    );
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

}
