/*
 * Passes the result of a successful Google Play services task to the stored target, casting it by
 * kind. Kind 0 goes to a Callback2. Kind 1 sets the result on a TaskCompletionSource, which
 * completes that source's task. Kinds 2 to 5 go to an ActionCallback, and kind 6 or any other
 * value goes to an UpdateResultListener. The target must match the type its kind expects, or the
 * cast throws ClassCastException once the task succeeds.
 */
package app.listeners;

import app.actions.ActionCallback;
import app.tasks.Callback2;
import app.update.UpdateResultListener;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Listener that passes the result of a successful task on to the wrapped target.
 */
public final class SuccessCallback implements OnSuccessListener {
    public final int kind;
    /**
     * Held as Object because its real type is known only from kind.
     */
    public final Object target;

    public SuccessCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0: {
                Callback2 callback = (Callback2) this.target;
                callback.invoke(obj);
                return;
            }
            case 1: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                // setResult throws IllegalStateException if that source's task has already
                // completed.
                taskCompletionSource.setResult(obj);
                return;
            }
            case 2: {
                ActionCallback callback = (ActionCallback) this.target;
                callback.invoke(obj);
                return;
            }
            case 3: {
                ActionCallback callback = (ActionCallback) this.target;
                callback.invoke(obj);
                return;
            }
            case 4: {
                ActionCallback callback = (ActionCallback) this.target;
                callback.invoke(obj);
                return;
            }
            case 5: {
                ActionCallback callback = (ActionCallback) this.target;
                callback.invoke(obj);
                return;
            }
            case 6:
                ((UpdateResultListener) this.target).invoke(obj);
                return;
            default:
                ((UpdateResultListener) this.target).invoke(obj);
                return;
        }
    }
}
