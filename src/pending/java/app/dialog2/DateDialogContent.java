package app.dialog2;

import app.ui.e4_2;

import com.dradenia.gis.t4gis.R;

import g0.u_2;

import app.dialog.BaseComposeFragment;

import i50.a_2;
import i50.o_2;

import k1.d_2;
import k1.h0_2;
import k1.k;
import k1.l_2;

import app.log.DialogLambda;

import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.StyledText;

import app.request.z_2;

import app.task3.TaskRunner;

import app.locus.dispatch.ActionRunner;

import u1.h_2;

/**
 * One class serves two composable bodies: kind 0 draws the dialog frame, and any other kind draws
 * the buttons. Both branches return z_2.a.
 */
public final class DateDialogContent implements o_2 {
    // 0 renders the dialog frame, any other value renders the Set/Cancel buttons
    public final int kind;
    public final DatePickerFragment fragment;
    public final e4_2 dateState;

    public DateDialogContent(DatePickerFragment fragment, e4_2 dateState, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dateState = dateState;
    }

    @Override
    public final Object d(Object object, Object object2, Object object3) {
        BaseComposeFragment baseFragment = this.fragment;
        switch (this.kind) {
            case 0: {
                u_2 scope = (u_2) object;
                l_2 composer = (l_2) object2;
                int changedFlags = (Integer) object3;
                scope.getClass();
                // Only bits 0 and 4 of the flags matter. For example, 16 gives false, while 0, 1
                // or 17 give true.
                boolean shouldCompose = (changedFlags & 17) != 16;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changedFlags & 1, shouldCompose)) {
                    baseFragment.composeContent(composerImpl);
                    ComposablesKt.dialogScreen(DialogVariant.DIALOG, new StyledText(R.string.select_date, new StyledText[0], 0L, 252), null, null, h_2.d(597932024, new DialogLambda(this.dateState, 18), composerImpl), 0L, 0L, null, composerImpl, 24576, 236);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
            default: {
                u_2 scope = (u_2) object;
                l_2 composer = (l_2) object2;
                int changedFlags = (Integer) object3;
                scope.getClass();
                boolean shouldCompose = (changedFlags & 17) != 16;
                h0_2 composerImpl = (h0_2) composer;
                if (composerImpl.O(changedFlags & 1, shouldCompose)) {
                    StyledText setText = new StyledText(R.string.set, new StyledText[0], 0L, 252);
                    // The non-short-circuit | makes both composer checks run every time, even when
                    // the first check already reports a change.
                    boolean setChanged = composerImpl.h(baseFragment) | composerImpl.f(this.dateState);
                    Object setAction = composerImpl.L();
                    d_2 empty = k.a;
                    // The Set action is rebuilt only when a change is reported or the stored slot
                    // equals k.a. Otherwise the stored instance is reused.
                    if (setChanged || setAction == empty) {
                        setAction = new ActionRunner(14, baseFragment, this.dateState);
                        composerImpl.h0(setAction);
                    }
                    a_2 onSet = (a_2) setAction;
                    // "Set" is enabled only once a date is selected
                    boolean setEnabled = this.dateState.b() != null;
                    StyledText cancelText = new StyledText(R.string.cancel, new StyledText[0], 0L, 252);
                    // The Cancel action captures only the fragment, so only the fragment is
                    // checked.
                    boolean cancelChanged = composerImpl.h(baseFragment);
                    Object cancelAction = composerImpl.L();
                    if (cancelChanged || cancelAction == empty) {
                        cancelAction = new TaskRunner(baseFragment, 21);
                        composerImpl.h0(cancelAction);
                    }
                    ComposablesKt.dialogButtons(setText, onSet, setEnabled, null, cancelText, (a_2) cancelAction, false, null, null, false, null, null, composerImpl, 0, 0, 16328);
                } else {
                    composerImpl.R();
                }
                return z_2.a;
            }
        }
    }
}
