package references;

import app.project.screen.ProjectSettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a no-argument method of the receiver, passed as a click action. The
 * project settings screens build it for ProjectSettingsFragment.dismiss (kinds 11, 12 and 13,
 * one per button that closes the screen).
 */
public final class MethodReference extends FunctionReferenceImpl implements Function0 {

    public final int kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /** Closes the project settings screen the reference is bound to. */
    @Override
    public final Object invoke() {
        ((ProjectSettingsFragment) this.receiver).dismiss();
        return Unit.INSTANCE;
    }
}
