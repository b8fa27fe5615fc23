// Stand-in for androidx.hilt:hilt-work's androidx.hilt.work.WorkerAssistedFactory (the artifact is not
// served here): the assisted factory that builds one worker class from the runtime context and parameters.
package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * Builds a worker of type {@code T}; the component holds one per worker class.
 */
public interface WorkerAssistedFactory<T extends ListenableWorker> {

    /**
     * Creates the worker for the given context and parameters.
     */
    @NonNull
    T create(@NonNull Context appContext, @NonNull WorkerParameters parameters);
}
