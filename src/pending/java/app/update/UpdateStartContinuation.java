package app.update;

public final class UpdateStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AppUpdateManager notifier;

    public UpdateStartContinuation(AppUpdateManager appUpdateNotifier, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.notifier = appUpdateNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then re-enters refreshUpdateInfo with this as the saved
        // state.
        this.label |= Integer.MIN_VALUE;
        return this.notifier.refreshUpdateInfo(this);
    }
}
