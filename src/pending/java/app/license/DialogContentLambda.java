/*
 * Composable button content for an ActivationViewModel, chosen by the id given at construction. Id
 * 0 draws a filled button labelled with the confirm string that runs LoadActionLambda id 0. Every
 * other id draws a filled repeat button that runs LoadActionLambda id 1. The first argument is the
 * Composer and the second the change flags, which decide whether the body can be skipped.
 */
package app.license;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final /* synthetic */ class DialogContentLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ActivationViewModel f$0;

    public /* synthetic */ DialogContentLambda(ActivationViewModel activationViewModel, int i) {
        this.$r8$classId = i;
        this.f$0 = activationViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $this$StyledButton = (Composer) obj;
        int $changed = ((Integer) obj2).intValue();
        switch (this.$r8$classId) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) $this$StyledButton;
                // The body is skipped only when the low two bits of $changed equal 2 and the
                // composer reports it may skip; skipToGroupEnd then keeps the composer's groups
                // balanced.
                if (($changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ButtonVariant buttonVariant = ButtonVariant.FILLED;
                    StyledText labelSpecLabelRes$default = new StyledText(R.string.confirm, new StyledText[0], 0L, 252);
                    // The click action is cached in the composer and rebuilt only when the view
                    // model instance has changed or nothing is remembered yet, so recompositions
                    // reuse one lambda.
                    boolean zK = composerImpl.changedInstance(this.f$0);
                    Object objL = composerImpl.rememberedValue();
                    if (zK || objL == Composer.Companion.getEmpty()) {
                        objL = new LoadActionLambda(this.f$0, 0);
                        composerImpl.updateRememberedValue(objL);
                    }
                    ComposablesKt.StyledButton(buttonVariant, null, labelSpecLabelRes$default, null, false, false, null, 0.0f, 0, null, (Function0) objL, composerImpl, 518, 0, 1018);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composerImpl2 = (ComposerImpl) $this$StyledButton;
                // Same skip rule and caching as the first branch; only the label and the action id
                // differ.
                if (($changed & 3) != 2 || !composerImpl2.getSkipping()) {
                    ButtonVariant buttonVariant2 = ButtonVariant.FILLED;
                    StyledText labelSpecLabelRes$default2 = new StyledText(R.string.repeat, new StyledText[0], 0L, 252);
                    boolean zK2 = composerImpl2.changedInstance(this.f$0);
                    Object objL2 = composerImpl2.rememberedValue();
                    if (zK2 || objL2 == Composer.Companion.getEmpty()) {
                        objL2 = new LoadActionLambda(this.f$0, 1);
                        composerImpl2.updateRememberedValue(objL2);
                    }
                    ComposablesKt.StyledButton(buttonVariant2, null, labelSpecLabelRes$default2, null, false, false, null, 0.0f, 0, null, (Function0) objL2, composerImpl2, 518, 0, 1018);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
