/*
 * Suspension state for AppUpdateManager.checkForUpdate: invokeSuspend saves the resumed value,
 * sets the sign bit of label and calls checkForUpdate again with this continuation.
 */
package app.update;

public final class UpdateCheckContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AppUpdateManager notifier;

    public UpdateCheckContinuation(AppUpdateManager appUpdateNotifier, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.notifier = appUpdateNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.notifier.checkForUpdate(this);
    }
}
