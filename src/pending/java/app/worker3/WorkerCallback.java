/*
 * Deferred task that WorkerRegistry schedules for a worker. Action 0 runs the worker and then
 * posts an AppHelper event; any other action cancels the worker's scope context and posts a
 * CornerTreatment event. Both paths return VoidValue.INSTANCE.
 */
package app.worker3;

import kotlin.jvm.functions.Function0;

import app.work.AppHelper;

import app.coroutines.BlockingRunner;

import org.greenrobot.eventbus.EventBus;

import app.request.VoidValue;

import app.shape.CornerTreatment;

public final class WorkerCallback implements Function0 {
    public final int action;
    public final BackgroundWorker worker;

    public WorkerCallback(BackgroundWorker worker, int action) {
        this.action = action;
        this.worker = worker;
    }

    @Override
    public Object invoke() {
        int action = this.action;
        VoidValue voidValue = VoidValue.INSTANCE;
        BackgroundWorker bw = this.worker;
        switch (action) {
            case 0:
                // execute runs synchronously here, so the completion event is posted only after it
                // returns.
                bw.execute();
                EventBus.getDefault().post(new AppHelper(16));
                return voidValue;
            default:
                BlockingRunner.cancelContext(bw.scope.context);
                EventBus.getDefault().post(new CornerTreatment(16));
                return voidValue;
        }
    }
}
