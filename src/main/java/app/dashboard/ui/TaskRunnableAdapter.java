/*
 * Adapts a PendingAction into a Compose DisposableEffectResult, so that disposing the effect runs
 * the action once.
 */
package app.dashboard.ui;


import app.lambdas.PendingAction;
import androidx.compose.runtime.DisposableEffectResult;

public final class TaskRunnableAdapter implements DisposableEffectResult {
    public final int kind;
    public final PendingAction task;

    public TaskRunnableAdapter(PendingAction pendingAction, int kind) {
        this.kind = kind;
        this.task = pendingAction;
    }

    /**
     * Both branches invoke the task once, so kind, whether 0 or any other value, does not change
     * what dispose does.
     */
    @Override
    public final void dispose() {
        int kind = this.kind;
        PendingAction pendingAction = this.task;
        switch (kind) {
            case 0:
                pendingAction.invoke();
                return;
            default:
                pendingAction.invoke();
                return;
        }
    }
}
