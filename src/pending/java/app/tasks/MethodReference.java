package app.tasks;

import kotlin.jvm.functions.Function0;

/**
 * Function reference that runs ReceiverCallAction's call of the same kind: the rule editor passes
 * kinds 25, 26 and 27, each of which closes its AddEditRuleFragment.
 */
public final class MethodReference implements Function0 {
    public final ReceiverCallAction reference;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        this.reference = new ReceiverCallAction(arity, receiver, owner, name, signature, flags, kind);
    }

    @Override
    public final Object invoke() {
        return reference.invoke();
    }
}
