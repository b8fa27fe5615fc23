package app.dialogs2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;

import app.common.AppContext;
import app.executors.TaskExecutor;
import app.jobs.JobContext;
import app.jobs.JobTaskHolder;
import app.operations.OperationLauncher;
import androidx.work.ExistingWorkPolicy;
import app.task3.WorkBuilder;
import app.task3.WorkPolicy;
import androidx.work.WorkRequest;
import app.task3.WorkTracer;
import app.tasks.SwitchLambda2;
import app.util5.AppHelper;

/**
 * Helpers for enqueuing and cancelling uniquely named work on [JobContext].
 */
public abstract class WorkHelper {

    /**
     * Enqueues the request built by `builder` under the unique name `tag`.
     * UPDATE runs as a unique periodic enqueue operation, KEEP keeps existing work,
     * any other policy replaces it.
     *
     * @param tag       unique name of the work
     * @param builder   builder of the [WorkRequest] to enqueue
     * @param policy    policy for existing work with the same name
     */
    @SuppressWarnings("CheckResult")
    public static void enqueueUniqueWork(
            @NonNull String tag,
            @NonNull WorkBuilder builder,
            @NonNull ExistingWorkPolicy policy) {
        JobContext jobContext = JobContext.from(AppContext.getApp());
        WorkRequest request = (WorkRequest) builder.build();

        // UPDATE is the only policy routed through the traced launcher on the serial executor. The
        // early return means no JobTaskHolder is built for it.
        if (policy == ExistingWorkPolicy.UPDATE) {
            WorkTracer tracer = jobContext.config.tracer;
            String label = "enqueueUniquePeriodic_".concat(tag);
            TaskExecutor executor = jobContext.taskExecutor.serialExecutor;
            OperationLauncher.launch(tracer, label, executor,
                    new okhttp3.internal.connection.a_2(jobContext, tag, request, 13));
            return;
        }
        // Only KEEP maps to keeping existing work; every other non-UPDATE policy replaces work
        // with the same name.
        WorkPolicy requestPolicy = (policy == ExistingWorkPolicy.KEEP)
                ? WorkPolicy.KEEP
                : WorkPolicy.REPLACE;
        // The request is wrapped in a one-element list, so each call enqueues exactly one request
        // under the tag.
        new JobTaskHolder(jobContext, tag, requestPolicy, Collections.singletonList(request), 0)
                .enqueue();
    }

    /**
     * Cancels all work with the given unique name. The cancellation runs asynchronously
     * on the serial executor.
     *
     * @param tag unique name of the work to cancel
     */
    @SuppressWarnings("CheckResult")
    public static void cancelWorkByName(@NonNull String tag) {
        JobContext jobContext = JobContext.from(AppContext.getApp());
        WorkTracer tracer = jobContext.config.tracer;
        // The trace label is a fixed prefix plus the tag, e.g. tag "sync" gives
        // "CancelWorkByName_sync".
        String label = "CancelWorkByName_".concat(tag);
        TaskExecutor executor = jobContext.taskExecutor.serialExecutor;
        OperationLauncher.launch(tracer, label, executor, new SwitchLambda2(14, tag, jobContext));
    }

    /**
     * Builds a bundle with the non-empty values of title and url.
     */
    @NonNull
    public static Bundle buildTitleUrlBundle(@Nullable String title, @Nullable String url) {
        Bundle bundle = new Bundle();
        // A value that fails hasText leaves its key absent, so getString on the bundle returns
        // null for it.
        if (AppHelper.hasText(title)) {
            bundle.putString("title", title);
        }
        if (AppHelper.hasText(url)) {
            bundle.putString("url", url);
        }
        return bundle;
    }
}
