package jobs;

import app.background.BackgroundJob;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that runs BackgroundJob's body of the same kind: the project settings view model
 * launches kind 13, which loads the project templates.
 */
public final class ViewModelJob implements Function2 {
    public final BackgroundJob job;

    public ViewModelJob(int kind, Object viewModel, Continuation completion) {
        this.job = new BackgroundJob(kind, viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return job.invoke(scope, completion);
    }
}
