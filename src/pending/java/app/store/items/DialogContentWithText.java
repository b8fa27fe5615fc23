/*
 * Builds the same close button as CloseDialogContent and can add a second button taken from the
 * dialog state's ResultInfo: its extra text becomes the label and its initializer becomes the
 * action. info is read from state on each invoke, not captured at construction. The close wrapper
 * and the FragmentCallback for the second button are both held in the composer's remember slots
 * and rebuilt only when their inputs change. caseId 0 uses ActionWrapper tag 18 with
 * FragmentCallback case 1; every other caseId uses tag 15 with case 0.
 */
package app.store.items;

import app.ui.ActionWrapper;

import com.dradenia.gis.t4gis.R;

import app.state.DialogState;


import g0.u_2;


import app.log.ResultInfo;

import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.text.StringsKt;

public final class DialogContentWithText implements kotlin.jvm.functions.Function3 {
    public final int caseId;
    public final CheckForUpdatesFragment owner;
    public final kotlin.jvm.functions.Function0 onClose;
    public final DialogState state;

    public DialogContentWithText(CheckForUpdatesFragment owner, kotlin.jvm.functions.Function0 onClose, DialogState state, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.onClose = onClose;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Assigned in both arms of the handler null check before it reaches
        // DialogContentWithText's DialogButtons call.
        kotlin.jvm.functions.Function0 extraAction;
        Unit voidValue = Unit.INSTANCE;
        Object emptyMarker = Composer.Companion.getEmpty();
        switch (this.caseId) {
            case 0: {
                ResultInfo resultInfo = this.state.info;
                u_2 scope = (u_2) scopeArg;
                ComposerImpl composer = (ComposerImpl) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                scope.getClass();
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    CheckForUpdatesFragment owner = this.owner;
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    kotlin.jvm.functions.Function0 onClose = this.onClose;
                    boolean changed = composer.changed(onClose);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == emptyMarker) {
                        ActionWrapper actionWrapper = new ActionWrapper(18, onClose);
                        composer.updateRememberedValue(actionWrapper);
                        remembered = actionWrapper;
                    }
                    kotlin.jvm.functions.Function0 closeAction = (kotlin.jvm.functions.Function0) remembered;
                    // A blank extra text means there is no second button label
                    String extraText = resultInfo.extra;
                    // Whitespace-only text such as "  " counts as blank, so DialogButtons then
                    // receives a null extra label.
                    if (StringsKt.isBlank(extraText)) {
                        extraText = null;
                    }
                    StyledText extraLabel = extraText != null ? new StyledText(extraText.toString(), 0) : null;
                    // Label and action are chosen independently. A label with no initializer gives
                    // a labelled entry with a null action, and an initializer with blank text
                    // gives an action with a null label.
                    kotlin.jvm.functions.Function1 extraHandler = resultInfo.initializer;
                    if (extraHandler == null) {
                        // Separate replace-group keys for the null and non-null branches keep the
                        // two layouts apart. As a result, the remember slot below exists only
                        // while an initializer is present.
                        composer.startReplaceGroup(1247859282);
                        extraAction = null;
                    } else {
                        composer.startReplaceGroup(1247859283);
                        // The non-short-circuit | runs both changed and changedInstance on every
                        // pass, so each comparison consumes its own slot. With ||, a change in
                        // extraHandler would skip the owner check and shift the slots after it.
                        boolean handlerChanged = composer.changed(extraHandler) | composer.changedInstance(owner);
                        Object rememberedHandler = composer.rememberedValue();
                        if (handlerChanged || rememberedHandler == emptyMarker) {
                            // Rebuilt when either the handler or the owner instance changes, so
                            // the button never calls an outdated handler or fragment.
                            rememberedHandler = new FragmentCallback(extraHandler, owner, 1);
                            composer.updateRememberedValue(rememberedHandler);
                        }
                        extraAction = (kotlin.jvm.functions.Function0) rememberedHandler;
                    }
                    // Closes whichever replace group was opened above; both branches must reach
                    // this call.
                    composer.endReplaceGroup();
                    ComposablesKt.DialogButtons(owner, null, null, false, styledText, closeAction, false, extraLabel, extraAction, false, null, composer, 134479872, 7326);
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
            }
            // Differs from case 0 only in the ActionWrapper tag 15, the group keys and
            // FragmentCallback case 0.
            default: {
                ResultInfo resultInfo = this.state.info;
                u_2 scope = (u_2) scopeArg;
                ComposerImpl composer = (ComposerImpl) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                scope.getClass();
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    CheckForUpdatesFragment owner = this.owner;
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    kotlin.jvm.functions.Function0 onClose = this.onClose;
                    boolean changed = composer.changed(onClose);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == emptyMarker) {
                        ActionWrapper actionWrapper = new ActionWrapper(15, onClose);
                        composer.updateRememberedValue(actionWrapper);
                        remembered = actionWrapper;
                    }
                    kotlin.jvm.functions.Function0 closeAction = (kotlin.jvm.functions.Function0) remembered;
                    String extraText = resultInfo.extra;
                    if (StringsKt.isBlank(extraText)) {
                        extraText = null;
                    }
                    StyledText extraLabel = extraText != null ? new StyledText(extraText.toString(), 0) : null;
                    kotlin.jvm.functions.Function1 extraHandler = resultInfo.initializer;
                    if (extraHandler == null) {
                        composer.startReplaceGroup(-945836809);
                        extraAction = null;
                    } else {
                        composer.startReplaceGroup(-945836808);
                        boolean handlerChanged = composer.changed(extraHandler) | composer.changedInstance(owner);
                        Object rememberedHandler = composer.rememberedValue();
                        if (handlerChanged || rememberedHandler == emptyMarker) {
                            rememberedHandler = new FragmentCallback(extraHandler, owner, 0);
                            composer.updateRememberedValue(rememberedHandler);
                        }
                        extraAction = (kotlin.jvm.functions.Function0) rememberedHandler;
                    }
                    composer.endReplaceGroup();
                    ComposablesKt.DialogButtons(owner, null, null, false, styledText, closeAction, false, extraLabel, extraAction, false, null, composer, 134479872, 7326);
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
            }
        }
    }
}
