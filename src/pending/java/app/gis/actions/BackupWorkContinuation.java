package app.gis.actions;

public final class BackupWorkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final LocationUpdateTask owner;

    public BackupWorkContinuation(LocationUpdateTask locationUpdateTask, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = locationUpdateTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed result and sets the top bit of label before re-entering owner.g with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.g(null, this);
    }
}
