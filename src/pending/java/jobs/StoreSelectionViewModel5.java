package jobs;

import app.background.BackgroundJob;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that runs BackgroundJob's body of the same kind: the store selection view model
 * launches kind 1, which loads the store items.
 */
public final class StoreSelectionViewModel5 implements Function2 {
    public final BackgroundJob job;

    public StoreSelectionViewModel5(int kind, Object viewModel, Continuation completion) {
        this.job = new BackgroundJob(kind, viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return job.invoke(scope, completion);
    }
}
