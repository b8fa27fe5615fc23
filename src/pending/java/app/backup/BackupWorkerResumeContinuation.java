package app.backup;

import com.dradenia.locus.features.backup.BackupServiceWorker;

/**
 * The continuation handed to BackupServiceWorker.doWork. It carries the resumed result and state,
 * plus byte counters.
 */
public final class BackupWorkerResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public long offsetBytes;
    public long sizeBytes;
    public long totalBytes;
    public Object result;
    public int state;
    public final BackupServiceWorker worker;

    public BackupWorkerResumeContinuation(BackupServiceWorker backupServiceWorker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.worker = backupServiceWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the state so the worker resumes instead of starting again
        this.state |= Integer.MIN_VALUE;
        // It passes itself back, so doWork can tell from the marked state that this is a
        // resumption.
        return this.worker.doWork(this);
    }
}
