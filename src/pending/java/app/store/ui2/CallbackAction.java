/*
 * Zero-argument callback wrapping an Actions object. Each invoke calls performAction once and
 * returns VoidValue.INSTANCE, the same for every kind value, so it can be passed wherever a Kotlin
 * Function0 is expected.
 */
package app.store.ui2;

import app.request.VoidValue;

import kotlin.jvm.functions.Function0;

public final class CallbackAction implements Function0 {
    public final int kind;
    public final Actions target;

    public CallbackAction(Actions actions, int i) {
        this.kind = i;
        this.target = actions;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        Actions actions = this.target;
        switch (i) {
            case 0:
                actions.performAction();
                return voidValue;
            default:
                actions.performAction();
                return voidValue;
        }
    }
}
