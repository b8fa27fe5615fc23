/*
 * Suspension state for AppUpdateManager.startUpdateFlow: invokeSuspend saves the resumed value,
 * sets the sign bit of label and re-enters startUpdateFlow with null as its first argument and
 * this continuation.
 */
package app.update;

public final class UpdateFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Launcher slot carried along with the suspended call.
     */
    public androidx.activity.result.ActivityResultLauncher launcher;
    public Object result;
    public int label;
    public final AppUpdateManager notifier;

    public UpdateFlowContinuation(AppUpdateManager appUpdateNotifier, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.notifier = appUpdateNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.notifier.startUpdateFlow(null, this);
    }
}
