package app.license;

import app.dialog.BaseComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument method of the receiver, passed as a click or dismiss action.
 * Kinds 2 (ToleranceAveragingFragment, built as MemberReference), 3 (LayerSelectionFragment),
 * 6 (NewLayerFragment), 23 (AddEditToleranceFragment),
 * 24 (TolerancesManagerFragment) and 29 (MountPointSelectionScreen) close the receiver's screen.
 */
public final class DispatchFunction extends FunctionReferenceImpl implements Function0 {

    public final int kind;

    public DispatchFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ((BaseComposeFragment) this.receiver).dismiss();
        return Unit.INSTANCE;
    }
}
