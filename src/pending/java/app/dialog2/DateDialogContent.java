/*
 * Composable body for a date-picker dialog, which Compose calls with a scope, the composer and
 * change flags. One class serves two slots, chosen by kind: the dialog frame, whose content lambda
 * is built from the shared date state, and the Set/Cancel button row. Both slots read the same
 * fragment and date state, so the Set button's enabled flag and action follow the selection shown
 * in the frame.
 */
package app.dialog2;

import app.ui.e4_2;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import app.dialog.BaseComposeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import k1.d_2;

import app.log.DialogLambda;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import kotlin.Unit;

import app.task3.TaskRunner;

import app.locus.dispatch.ActionRunner;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;


public final class DateDialogContent implements Function3 {
    // 0 renders the dialog frame, any other value renders the Set/Cancel buttons
    public final int kind;
    /**
     * Fragment passed to both button actions; in the frame slot its composeContent also runs.
     */
    public final DatePickerFragment fragment;
    public final e4_2 dateState;

    public DateDialogContent(DatePickerFragment fragment, e4_2 dateState, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dateState = dateState;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        BaseComposeFragment baseFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                u_2 scope = (u_2) object;
                Composer composer = (Composer) object2;
                int changedFlags = (Integer) object3;
                scope.getClass();
                // Composes when the 1 bit is set or the 16 bit is clear: flags 16 give false and
                // may skip, while flags 17 or 0 give true.
                boolean shouldCompose = (changedFlags & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When nothing forces recomposition and the composer is skipping, the whole group
                // is skipped and the previous output is kept.
                if (shouldCompose || !composerImpl.getSkipping()) {
                    baseFragment.composeContent(composerImpl);
                    // The fragment's own content is composed first, then the dialog frame titled
                    // with the select-date string.
                    ComposablesKt.dialogScreen(DialogVariant.DIALOG, new StyledText(R.string.select_date, new StyledText[0], 0L, 252), null, null, ComposableLambdaKt.composableLambda(composerImpl, 597932024, true, new DialogLambda(this.dateState, 18)), 0L, 0L, null, composerImpl, 24576, 236);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                u_2 scope = (u_2) object;
                Composer composer = (Composer) object2;
                int changedFlags = (Integer) object3;
                scope.getClass();
                boolean shouldCompose = (changedFlags & 17) != 16;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldCompose || !composerImpl.getSkipping()) {
                    StyledText setText = new StyledText(R.string.set, new StyledText[0], 0L, 252);
                    // The Set action is rebuilt only when the fragment instance or date state has
                    // changed, or when no value is remembered yet; otherwise the stored action is
                    // reused across recompositions.
                    boolean setChanged = composerImpl.changedInstance(baseFragment) | composerImpl.changed(this.dateState);
                    Object setAction = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (setChanged || setAction == empty) {
                        setAction = new ActionRunner(14, baseFragment, this.dateState);
                        composerImpl.updateRememberedValue(setAction);
                    }
                    Function0 onSet = (Function0) setAction;
                    // "Set" is enabled only once a date is selected
                    boolean setEnabled = this.dateState.b() != null;
                    StyledText cancelText = new StyledText(R.string.cancel, new StyledText[0], 0L, 252);
                    boolean cancelChanged = composerImpl.changedInstance(baseFragment);
                    // Cancel depends only on the fragment, so a new date state alone does not
                    // rebuild it. rememberedValue reads the next slot by position, so this lookup
                    // must follow the Set lookup in the same order on every composition.
                    Object cancelAction = composerImpl.rememberedValue();
                    if (cancelChanged || cancelAction == empty) {
                        cancelAction = new TaskRunner(baseFragment, 21);
                        composerImpl.updateRememberedValue(cancelAction);
                    }
                    ComposablesKt.dialogButtons(setText, onSet, setEnabled, null, cancelText, (Function0) cancelAction, false, null, null, false, null, null, composerImpl, 0, 0, 16328);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
