/*
 * Composable content lambdas for the tilt-calibration fragment, with kind choosing which one runs.
 * Kind 0 prepares the owner's layout config and shows a dialog header titled with the tilt
 * calibration string; any other kind shows a close dialog whose action is an ActionTask remembered
 * across recompositions. Both bodies run unless the change flags and the composer allow skipping.
 */
package app.veldatix;

import com.dradenia.gis.t4gis.R;

import app.attributetable.ActionTask;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class CalibrationContent implements Function3 {

    public final int kind;
    public final VeldaTixCalibrationFragment owner;

    public CalibrationContent(VeldaTixCalibrationFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj2);
                int flags = (Integer) obj3;
                // The body is skipped only when flags masked with 17 equal 16 and the composer is
                // skipping: flags 16 while skipping calls skipToGroupEnd, while flags 17 or a
                // non-skipping composer always renders.
                if ((flags & 17) != 16 || !composerImpl.getSkipping()) {
                    this.owner.createLayoutConfig(composerImpl);
                    ComposablesKt.SearchActions(DialogVariant.DIALOG, new StyledText(R.string.tilt_calibration, new StyledText[0], 0, 252), null, null, null, 0, 0, null, composerImpl, 64, 252);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl2 = (ComposerImpl) ((Composer) obj2);
                int flags2 = (Integer) obj3;
                if ((flags2 & 17) != 16 || !composerImpl2.getSkipping()) {
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0, 252);
                    VeldaTixCalibrationFragment owner = this.owner;
                    // changedInstance compares owner with the instance recorded in the previous
                    // composition, so a new fragment forces a fresh close action.
                    boolean changed = composerImpl2.changedInstance(owner);
                    Object remembered = composerImpl2.rememberedValue();
                    // create the close action only when the owner changed or nothing is remembered yet
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActionTask(owner, 16);
                        composerImpl2.updateRememberedValue(remembered);
                    }
                    // The remembered value must be an Function0, because it is cast here as the close
                    // action.
                    ComposablesKt.CloseDialog(owner, null, null, false, styledText, (Function0) remembered, false, null, null, false, null, composerImpl2, 262144, 8094);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
