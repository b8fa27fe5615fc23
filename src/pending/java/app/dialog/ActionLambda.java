/*
 * Function0 callback that calls removeFromHost on its owning BaseComposeFragment and returns Unit.
 * The kind value chooses whether that call depends on a check first.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    public final int kind;
    public final BaseComposeFragment owner;

    public ActionLambda(BaseComposeFragment baseComposeFragment, int kind) {
        this.kind = kind;
        this.owner = baseComposeFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        BaseComposeFragment baseComposeFragment = this.owner;
        // Kind 0 calls removeFromHost only when d0() returns true. Every other kind calls it
        // without any check.
        switch (kind) {
            case 0:
                if (baseComposeFragment.d0()) {
                    baseComposeFragment.removeFromHost();
                }
                return unit;
            default:
                baseComposeFragment.removeFromHost();
                return unit;
        }
    }
}
