/*
 * Supplies the button row of a Compose dialog as a three-argument lambda. invoke takes a scope,
 * the composer and the changed-flags integer, then either skips or calls
 * ComposablesKt.DialogButtons with a close label and a remembered close action. caseId is fixed at
 * construction and picks one of three branches. The branches differ only in the first argument
 * given to ActionWrapper: 16, 17, or 19 for any other caseId. The wrapper is kept in the
 * composer's remember slot, so the same instance is reused across recompositions while onClose
 * stays equal.
 */
package app.store.items;

import app.ui.ActionWrapper;

import com.dradenia.gis.t4gis.R;

import g0.u_2;


import kotlin.Unit;

import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class CloseDialogContent implements kotlin.jvm.functions.Function3 {
    /**
     * Selects the branch in invoke. 0 and 1 have their own cases, and every other value falls to
     * the default.
     */
    public final int caseId;
    public final CheckForUpdatesFragment owner;
    public final kotlin.jvm.functions.Function0 onClose;

    public CloseDialogContent(CheckForUpdatesFragment owner, kotlin.jvm.functions.Function0 onClose, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.onClose = onClose;
    }

    /**
     * Returns Unit in every branch. The arguments are cast unchecked, so a scope that is not u_2,
     * a composer that is not ComposerImpl, or a non-Integer flag value throws ClassCastException.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Unit voidValue = Unit.INSTANCE;
        Object emptyMarker = Composer.Companion.getEmpty();
        switch (this.caseId) {
            case 0: {
                u_2 scope = (u_2) scopeArg;
                ComposerImpl composer = (ComposerImpl) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // Dereferences scope, so a null scope throws NullPointerException here; the scope
                // is not otherwise used.
                scope.getClass();
                // The body runs unless the flag bits 1 and 16 together read exactly 16 and the
                // composer allows skipping. For example, changed 16 gives 16 & 17 = 16 and may
                // skip, while 17 or 0 always compose.
                if ((intValue & 17) != 16 || !composer.getSkipping()) {
                    CheckForUpdatesFragment owner = this.owner;
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    kotlin.jvm.functions.Function0 onClose = this.onClose;
                    boolean changed = composer.changed(onClose);
                    // On a slot that has never been filled, rememberedValue returns the composer's
                    // empty marker, and the check below treats that like a change.
                    Object remembered = composer.rememberedValue();
                    // Create the close action again only when onClose changed
                    if (changed || remembered == emptyMarker) {
                        ActionWrapper actionWrapper = new ActionWrapper(16, onClose);
                        composer.updateRememberedValue(actionWrapper);
                        remembered = actionWrapper;
                    }
                    // The slot holds an Object, so the remembered wrapper is cast back to
                    // Function0. The label and action positions that DialogContentWithText fills
                    // with its extra button are null here.
                    ComposablesKt.DialogButtons(owner, null, null, false, styledText, (kotlin.jvm.functions.Function0) remembered, false, null, null, false, null, composer, 262144, 8094);
                } else {
                    // A skipped pass must still move the composer past this group, so later slots
                    // line up with the previous composition.
                    composer.skipToGroupEnd();
                }
                return voidValue;
            }
            case 1: {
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
                        // Same steps as case 0; only the ActionWrapper tag differs.
                        ActionWrapper actionWrapper = new ActionWrapper(17, onClose);
                        composer.updateRememberedValue(actionWrapper);
                        remembered = actionWrapper;
                    }
                    ComposablesKt.DialogButtons(owner, null, null, false, styledText, (kotlin.jvm.functions.Function0) remembered, false, null, null, false, null, composer, 262144, 8094);
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
            }
            default: {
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
                        // Reached for every caseId other than 0 and 1.
                        ActionWrapper actionWrapper = new ActionWrapper(19, onClose);
                        composer.updateRememberedValue(actionWrapper);
                        remembered = actionWrapper;
                    }
                    ComposablesKt.DialogButtons(owner, null, null, false, styledText, (kotlin.jvm.functions.Function0) remembered, false, null, null, false, null, composer, 262144, 8094);
                } else {
                    composer.skipToGroupEnd();
                }
                return voidValue;
            }
        }
    }
}
