/*
 * Adapts a PendingAction to Compose's DisposableEffectResult, so the action runs when the effect
 * leaves composition or its keys change; RequestLauncher returns one from its effect body.
 */
package app.midpoint;

import app.lambdas.PendingAction;

import androidx.compose.runtime.DisposableEffectResult;

public final class RunnableAction implements DisposableEffectResult {
    public final int kind;
    public final PendingAction action;

    public RunnableAction(PendingAction pendingAction, int i) {
        this.kind = i;
        this.action = pendingAction;
    }

    @Override
    public final void dispose() {
        int i = this.kind;
        PendingAction pendingAction = this.action;
        // Every kind value runs the stored action once per dispose call.
        switch (i) {
            case 0:
                pendingAction.invoke();
                return;
            default:
                pendingAction.invoke();
                return;
        }
    }
}
