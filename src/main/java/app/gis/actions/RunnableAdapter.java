package app.gis.actions;

import app.lambdas.PendingAction;
import androidx.compose.runtime.DisposableEffectResult;

public final class RunnableAdapter implements DisposableEffectResult {
    public final int kind;
    public final PendingAction callback;

    public RunnableAdapter(PendingAction pendingAction, int i) {
        this.kind = i;
        this.callback = pendingAction;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                break;
            case 1:
                this.callback.invoke();
                break;
            default:
                this.callback.invoke();
                break;
        }
    }
}
