package runners;

import app.locus.MultiTaskSuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that runs MultiTaskSuspendLambda's case of the same index: BackupClickAction
 * passes 2 with the backup name, the selected items and the view model, which creates the backup.
 */
public final class BackupTaskRunner implements Function2 {
    public final MultiTaskSuspendLambda task;

    public BackupTaskRunner(Object first, Object second, Object third, Continuation completion, int caseIndex) {
        this.task = new MultiTaskSuspendLambda(first, second, third, completion, caseIndex);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return task.invoke(scope, (Continuation) continuation);
    }
}
