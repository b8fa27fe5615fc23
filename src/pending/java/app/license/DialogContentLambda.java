package app.license;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.components.LabelSpec;

import com.dradenia.gis.t4gis.R;

import k1.h0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Button content. A $r8$classId of 0 builds the confirm button, which triggers LoadActionLambda 0.
 * Any other value builds the repeat button, which triggers LoadActionLambda 1.
 */
public final /* synthetic */ class DialogContentLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ActivationViewModel f$0;

    public /* synthetic */ DialogContentLambda(ActivationViewModel activationViewModel, int i) {
        this.$r8$classId = i;
        this.f$0 = activationViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k1.l_2 $this$StyledButton = (k1.l_2) obj;
        int $changed = ((Integer) obj2).intValue();
        switch (this.$r8$classId) {
            case 0: {
                h0_2 composerImpl = (h0_2) $this$StyledButton;
                // The low bit and the (changed & 3) != 2 check decide whether the body runs. When
                // they do not, only R() is called.
                if (composerImpl.O(1 & $changed, ($changed & 3) != 2)) {
                    ButtonVariant buttonVariant = ButtonVariant.FILLED;
                    LabelSpec labelSpecLabelRes$default = new LabelSpec(R.string.confirm, new LabelSpec[0], 0L, 252);
                    // The click lambda is cached in the composer. It is rebuilt only when h(f$0)
                    // is true or L() returns the k1.k.a marker. Reusing it keeps the same callback
                    // object across recompositions.
                    boolean zK = composerImpl.h(this.f$0);
                    Object objL = composerImpl.L();
                    if (zK || objL == k1.k.a) {
                        objL = new LoadActionLambda(this.f$0, 0);
                        composerImpl.h0(objL);
                    }
                    ComposablesKt.StyledButton(buttonVariant, null, labelSpecLabelRes$default, null, false, false, null, 0.0f, 0, null, (Function0) objL, composerImpl, 518, 0, 1018);
                } else {
                    composerImpl.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                h0_2 composerImpl2 = (h0_2) $this$StyledButton;
                if (composerImpl2.O($changed & 1, ($changed & 3) != 2)) {
                    ButtonVariant buttonVariant2 = ButtonVariant.FILLED;
                    // Same as case 0, with the repeat label and LoadActionLambda 1.
                    LabelSpec labelSpecLabelRes$default2 = new LabelSpec(R.string.repeat, new LabelSpec[0], 0L, 252);
                    boolean zK2 = composerImpl2.h(this.f$0);
                    Object objL2 = composerImpl2.L();
                    if (zK2 || objL2 == k1.k.a) {
                        objL2 = new LoadActionLambda(this.f$0, 1);
                        composerImpl2.h0(objL2);
                    }
                    ComposablesKt.StyledButton(buttonVariant2, null, labelSpecLabelRes$default2, null, false, false, null, 0.0f, 0, null, (Function0) objL2, composerImpl2, 518, 0, 1018);
                } else {
                    composerImpl2.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
