/*
 * Supplies two composable slots for the layer selection dialog, chosen by mode. Mode 0 lets the
 * owning fragment prepare its content and then draws the dialog title from the choose-layer
 * string. Any other mode draws a cancel button that dismisses the owning fragment. Compose calls
 * invoke with a scope, the composer and a boxed changed mask; every call returns the shared void
 * value.
 */
package app.layers4;

import com.dradenia.gis.t4gis.R;

import app.license.DispatchFunction;
import app.request.VoidValue;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;


import p50.g_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class LayerChoiceAction implements Function3 {

    public final int mode;
    public final LayerSelectionFragment owner;

    public LayerChoiceAction(LayerSelectionFragment layerSelectionFragment, int i) {
        this.mode = i;
        this.owner = layerSelectionFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composerObj, Object changedObj) {
        VoidValue make = VoidValue.INSTANCE;
        switch (this.mode) {
            case 0:
                ComposerImpl composer = (ComposerImpl) composerObj;
                int changed = ((Integer) changedObj).intValue();
                // The body runs unless the mask under 0x11 equals 16 and the composer reports
                // skipping; only in that case is the group's previous output kept.
                if ((changed & 0x11) != 16 || !composer.getSkipping()) {
                    this.owner.prepareContent(composer);
                    ComposablesKt.alertDialogTitle(DialogVariant.DIALOG, new StyledText(R.string.choose_layer, new StyledText[0], 0L, 252), null, null, null, 0L, 0L, null, composer, 64, 252);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                ComposerImpl composer2 = (ComposerImpl) composerObj;
                int changed2 = ((Integer) changedObj).intValue();
                if ((changed2 & 0x11) != 16 || !composer2.getSkipping()) {
                    LayerSelectionFragment layerSelectionFragment = this.owner;
                    boolean ownerChanged = composer2.changedInstance(layerSelectionFragment);
                    Object remembered = composer2.rememberedValue();
                    // the dismiss reference is created again only when the owner changed or nothing is remembered yet
                    if (ownerChanged || remembered == Composer.Companion.getEmpty()) {
                        // Bound to the owner's dismiss method. Remembering it keeps one instance
                        // across recompositions, so the cancel button is not handed a new callback
                        // on every pass.
                        DispatchFunction dismiss = new DispatchFunction(0, layerSelectionFragment, LayerSelectionFragment.class, "dismiss", "dismiss()V", 0, 3);
                        composer2.updateRememberedValue(dismiss);
                        remembered = dismiss;
                    }
                    ComposablesKt.alertDialogCancel(0, (Function0) ((g_2) remembered), composer2);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
        }
        return make;
    }
}
