package app.backup;

import kotlin.jvm.functions.Function2;

/**
 * Composable content that runs ComposeLambda2's body of the same id: the dialog of duplicated
 * autonumbering attributes passes 6 with the activity, the dismiss action and the items, which
 * draws its two buttons.
 */
public final class ConfirmDialogContent implements Function2 {
    public final ComposeLambda2 lambda;

    public ConfirmDialogContent(Object captured1, Object captured2, Object captured3, int switchId) {
        this.lambda = new ComposeLambda2(captured1, captured2, captured3, switchId);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return lambda.invoke(composer, changed);
    }
}
