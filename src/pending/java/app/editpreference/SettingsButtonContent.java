/*
 * Renders one text button for the settings dialog. id 0 gives a close button whose action removes
 * the fragment, and any other id gives a set button whose action fetches the view-model content.
 * The click action lives in the composer's remembered slot and is rebuilt only when needed.
 */
package app.editpreference;

import com.dradenia.gis.t4gis.R;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class SettingsButtonContent implements Function2 {
    public final int id;
    public final EditPreferenceFragment fragment;

    public SettingsButtonContent(EditPreferenceFragment preferenceScreenActivityController, int i) {
        this.id = i;
        this.fragment = preferenceScreenActivityController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        int changed = (Integer) obj2;
        switch (this.id) {
            case 0:
                // Composes unless the low two bits of changed equal 2 while the composer is
                // skipping, in which case the whole group is skipped.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    StyledText label = new StyledText(R.string.close, new StyledText[0], 0, 252);
                    // Reuses the remembered action unless the fragment changed
                    boolean fragmentChanged = composer.changedInstance(this.fragment);
                    // Storing both results in locals first means rememberedValue is read on every
                    // pass, even when fragmentChanged is already true.
                    Object action = composer.rememberedValue();
                    // A new SettingsAction is stored when the fragment instance differs from the
                    // last pass or the slot is still empty. Otherwise the same action object is
                    // passed again, so recompositions do not create fresh lambdas.
                    if (fragmentChanged || action == Composer.Companion.getEmpty()) {
                        action = new SettingsAction(this.fragment, 1);
                        composer.updateRememberedValue(action);
                    }
                    // The remembered value is cast to Function0, so whatever was stored in this
                    // slot must be a SettingsAction.
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, label, null, false, false, null, 0.0f, 0, null, (Function0) action, composer, 6, 0, 1018);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    StyledText label2 = new StyledText(R.string.set, new StyledText[0], 0, 252);
                    // Mirrors the close branch, but wires SettingsAction id 0 under the set label.
                    boolean fragmentChanged2 = composer.changedInstance(this.fragment);
                    Object action2 = composer.rememberedValue();
                    if (fragmentChanged2 || action2 == Composer.Companion.getEmpty()) {
                        action2 = new SettingsAction(this.fragment, 0);
                        composer.updateRememberedValue(action2);
                    }
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, label2, null, false, false, null, 0.0f, 0, null, (Function0) action2, composer, 6, 0, 1018);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
