package app.ntrip.ui;

import app.dialog.BaseComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument method of the receiver, passed as a close action. Kind 1 is
 * NtripEditParamsViewModel.checkAndDismiss (ParamsDialogRenderer's top bar); kind 3 is the dismiss
 * of the NTRIP feature screen (DialogLambda's top bar).
 */
public final class ReceiverActionFunction extends FunctionReferenceImpl implements Function0 {

    public final int kind;

    public ReceiverActionFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                ((NtripEditParamsViewModel) this.receiver).checkAndDismiss();
                break;
            case 3:
                ((BaseComposeFragment) this.receiver).dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
}
