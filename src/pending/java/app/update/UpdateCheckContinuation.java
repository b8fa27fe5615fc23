package app.update;

public final class UpdateCheckContinuation extends y40.c_2 {
    public Object result;
    public int label;
    public final AppUpdateNotifier notifier;

    public UpdateCheckContinuation(AppUpdateNotifier appUpdateNotifier, y40.c_2 continuation) {
        super(continuation);
        this.notifier = appUpdateNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then re-enters checkForUpdate with this as the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.notifier.checkForUpdate(this);
    }
}
