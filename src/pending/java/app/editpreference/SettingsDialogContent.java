/*
 * Supplies the two composable parts of the settings dialog. id 0 prepares the fragment content and
 * then draws a dialog header titled from the view model's states. Any other id lays out the two
 * buttons side by side in a SplitPane. The first argument of invoke is never read.
 */
package app.editpreference;

import com.dradenia.gis.t4gis.R;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function3;


import kotlin.Unit;

import app.collections2.n_2;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class SettingsDialogContent implements Function3 {
    public final int id;
    public final EditPreferenceFragment fragment;

    public SettingsDialogContent(EditPreferenceFragment preferenceScreenActivityController, int i) {
        this.id = i;
        this.fragment = preferenceScreenActivityController;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposerImpl composer = (ComposerImpl) obj2;
        int changed = (Integer) obj3;
        switch (this.id) {
            case 0:
                // Composes unless the masked bits of changed equal 16 while the composer is
                // skipping; the mask here is 17, not the 3 used by the two-argument lambdas.
                if ((changed & 17) != 16 || !composer.getSkipping()) {
                    // prepareContent runs before the states are read for the title.
                    this.fragment.prepareContent(composer);
                    DialogVariant variant = DialogVariant.DIALOG;
                    // The title shows the last opened preference, or the generic settings label
                    PreferenceState state = (PreferenceState) n_2.A1(this.fragment.createViewModel().states);
                    StyledText title;
                    // A null lookup result falls back to the string resource; otherwise the
                    // state's own name is shown as the title.
                    if (state == null) {
                        title = new StyledText(R.string.settings, new StyledText[0], 0, 252);
                    } else {
                        title = new StyledText(state.name, 0);
                    }
                    ComposablesKt.SearchActions(variant, title, null, null, null, 0, 0, null, composer, 0, 252);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 17) != 16 || !composer.getSkipping()) {
                    // The first pane holds SettingsButtonContent id 1, the set button, and the
                    // second holds id 0, the close button. Each is wrapped as a composable lambda
                    // with its own fixed key.
                    ComposablesKt.SplitPane(ComposableLambdaKt.composableLambda(composer, -1975210899, true, new SettingsButtonContent(this.fragment, 1)), ComposableLambdaKt.composableLambda(composer, -1381722228, true, new SettingsButtonContent(this.fragment, 0)), null, null, null, composer, 54, 28);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
