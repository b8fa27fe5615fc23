package app.gis.actions;

public final class BackupWorkContinuation extends y40.c_2 {
    public Object result;
    public int label;
    public final LocationUpdateTask owner;

    public BackupWorkContinuation(LocationUpdateTask locationUpdateTask, w40.c_2 continuation) {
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
