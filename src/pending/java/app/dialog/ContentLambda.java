/*
 * Composable content lambdas for a BaseComposeFragment, chosen by kind. Kind 0 applies AppTheme
 * around a nested kind 1 lambda. Any other kind renders DialogsKt.DialogByType with three inputs:
 * a remembered ActionLambda(owner, 0), the owner's createLayoutConfig result, and a
 * ComposeContentLambda(owner, 16) as content. Both kinds receive the Composer and the changed mask
 * as their two arguments.
 */
package app.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.background.DialogsKt;
import app.dispatch.ComposeContentLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import theme.AppTheme;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final BaseComposeFragment owner;

    public ContentLambda(BaseComposeFragment baseComposeFragment, int kind) {
        this.kind = kind;
        this.owner = baseComposeFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        BaseComposeFragment baseComposeFragment = this.owner;
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Low two bits equal to 2 mean the caller reported no changed inputs. Only in that
                // case, and only while the composer is skipping, is the body skipped with
                // skipToGroupEnd.
                boolean changed = (intValue & 3) != 2;
                int flags = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (changed || !composerImpl.getSkipping()) {
                    AppTheme.ApplyTheme(false, ComposableLambdaKt.composableLambda(composerImpl, 1577511804, true, new ContentLambda(baseComposeFragment, 1)), composerImpl, 48, 1);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                boolean changed = (intValue & 3) != 2;
                int flags = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (changed || !composerImpl.getSkipping()) {
                    boolean ownerChanged = composerImpl.changedInstance(baseComposeFragment);
                    Object remembered = composerImpl.rememberedValue();
                    // The ActionLambda is cached in the composition. It is rebuilt only on first
                    // composition or when a different owner instance arrives, so recompositions
                    // keep passing the same callback object.
                    if (ownerChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ActionLambda(baseComposeFragment, 0);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    DialogsKt.DialogByType((Function0) remembered, baseComposeFragment.createLayoutConfig(composerImpl), ComposableLambdaKt.composableLambda(composerImpl, -982633231, true, new ComposeContentLambda(baseComposeFragment, 16)), composerImpl, 384);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
