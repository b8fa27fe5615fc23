package app.gis.actions;

import app.lambdas.PendingAction;

public final class RunnableAdapter implements k1.a0_2 {
    public final int kind;
    public final PendingAction callback;

    public RunnableAdapter(PendingAction pendingAction, int i) {
        this.kind = i;
        this.callback = pendingAction;
    }

    @Override
    public final void a() {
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
