package app.store.items;

import app.ui.ActionWrapper;

import com.dradenia.gis.t4gis.R;

import dialog.DialogState;

import e80.p_2;

import g0.u_2;

import k1.h0_2;

import app.log.ResultInfo;

import app.request.z_2;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;

/**
 * Renders a close button plus an optional second button taken from state.result. caseId 0 uses
 * ActionWrapper 18 and FragmentCallback case 1. Any other value uses 15 and case 0.
 */
public final class DialogContentWithText implements i50.o_2 {
    public final int caseId;
    public final CheckForUpdatesFragment owner;
    public final i50.a_2 onClose;
    public final DialogState state;

    public DialogContentWithText(CheckForUpdatesFragment owner, i50.a_2 onClose, DialogState state, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.onClose = onClose;
        this.state = state;
    }

    @Override
    public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
        i50.a_2 extraAction;
        z_2 voidValue = z_2.a;
        k1.d_2 emptyMarker = k1.k.a;
        switch (this.caseId) {
            case 0: {
                // state.result is read before the O check, so a null state throws even on a pass
                // that builds nothing.
                ResultInfo resultInfo = this.state.result;
                u_2 scope = (u_2) scopeArg;
                h0_2 composer = (h0_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                scope.getClass();
                if (composer.O(intValue & 1, (intValue & 17) != 16)) {
                    CheckForUpdatesFragment owner = this.owner;
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    i50.a_2 onClose = this.onClose;
                    boolean changed = composer.f(onClose);
                    Object remembered = composer.L();
                    if (changed || remembered == emptyMarker) {
                        ActionWrapper actionWrapper = new ActionWrapper(18, onClose);
                        composer.h0(actionWrapper);
                        remembered = actionWrapper;
                    }
                    i50.a_2 closeAction = (i50.a_2) remembered;
                    // A blank extra text means there is no second button label
                    String extraText = resultInfo.extra;
                    if (p_2.W0(extraText)) {
                        extraText = null;
                    }
                    // toString() on a String returns the same text. A null extraText leaves the
                    // label null, so no second label is shown.
                    StyledText extraLabel = extraText != null ? new StyledText(extraText.toString(), 0) : null;
                    i50.k extraHandler = resultInfo.initializer;
                    // Without an initializer the second button gets no action, even when a label
                    // was built.
                    if (extraHandler == null) {
                        // Each branch passes its own X key, and the two keys differ by one. Both
                        // branches then reach the single p(false) below.
                        composer.X(1247859282);
                        extraAction = null;
                    } else {
                        composer.X(1247859283);
                        // The | operator runs both f and h on every pass. With ||, h would be
                        // skipped whenever f returned true.
                        boolean handlerChanged = composer.f(extraHandler) | composer.h(owner);
                        Object rememberedHandler = composer.L();
                        // A new FragmentCallback is built when either check is true or L()
                        // returned the k.a marker. It is then stored with h0.
                        if (handlerChanged || rememberedHandler == emptyMarker) {
                            rememberedHandler = new FragmentCallback(extraHandler, owner, 1);
                            composer.h0(rememberedHandler);
                        }
                        extraAction = (i50.a_2) rememberedHandler;
                    }
                    composer.p(false);
                    ComposablesKt.DialogButtons(owner, null, null, false, styledText, closeAction, false, extraLabel, extraAction, false, null, composer, 134479872, 7326);
                } else {
                    composer.R();
                }
                return voidValue;
            }
            default: {
                ResultInfo resultInfo = this.state.result;
                u_2 scope = (u_2) scopeArg;
                h0_2 composer = (h0_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                scope.getClass();
                if (composer.O(intValue & 1, (intValue & 17) != 16)) {
                    CheckForUpdatesFragment owner = this.owner;
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    i50.a_2 onClose = this.onClose;
                    boolean changed = composer.f(onClose);
                    Object remembered = composer.L();
                    if (changed || remembered == emptyMarker) {
                        ActionWrapper actionWrapper = new ActionWrapper(15, onClose);
                        composer.h0(actionWrapper);
                        remembered = actionWrapper;
                    }
                    i50.a_2 closeAction = (i50.a_2) remembered;
                    String extraText = resultInfo.extra;
                    if (p_2.W0(extraText)) {
                        extraText = null;
                    }
                    StyledText extraLabel = extraText != null ? new StyledText(extraText.toString(), 0) : null;
                    i50.k extraHandler = resultInfo.initializer;
                    if (extraHandler == null) {
                        // This follows the same pairing as case 0, with keys -945836809 and
                        // -945836808.
                        composer.X(-945836809);
                        extraAction = null;
                    } else {
                        composer.X(-945836808);
                        boolean handlerChanged = composer.f(extraHandler) | composer.h(owner);
                        Object rememberedHandler = composer.L();
                        if (handlerChanged || rememberedHandler == emptyMarker) {
                            rememberedHandler = new FragmentCallback(extraHandler, owner, 0);
                            composer.h0(rememberedHandler);
                        }
                        extraAction = (i50.a_2) rememberedHandler;
                    }
                    composer.p(false);
                    ComposablesKt.DialogButtons(owner, null, null, false, styledText, closeAction, false, extraLabel, extraAction, false, null, composer, 134479872, 7326);
                } else {
                    composer.R();
                }
                return voidValue;
            }
        }
    }
}
