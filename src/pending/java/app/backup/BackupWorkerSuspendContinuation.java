package app.backup;

import com.dradenia.locus.features.backup.BackupServiceWorker;

import log.timing.StopWatch;

/**
 * The continuation handed to BackupServiceWorker.performBackup. Besides the resumed input and
 * label state, it carries the timeout, payload, progress and stop watch.
 */
public final class BackupWorkerSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object input;
    public int labelState;
    public long timeoutMs;
    public Object payload;
    public t8.s progress;
    public StopWatch session;
    public final BackupServiceWorker worker;

    public BackupWorkerSuspendContinuation(BackupServiceWorker backupServiceWorker, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.worker = backupServiceWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // mark the state so the worker resumes instead of starting again
        this.labelState |= Integer.MIN_VALUE;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = BackupServiceWorker.isRunning;
        // It passes itself back, so performBackup sees the marked label and continues rather than
        // restarting.
        return this.worker.performBackup(this);
    }
}
