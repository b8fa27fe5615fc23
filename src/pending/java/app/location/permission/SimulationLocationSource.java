/*
 * SIMULATION-type location source holding a LocusFile. Start launches an NmeaSimulatorStart
 * coroutine, which gets this source and the application, in a scope of the source's own; stop
 * cancels that coroutine and forgets it.
 */
package app.location.permission;

import app.base.BaseApplication;
import app.file.LocusFile;
import app.media.AppUtils;

import coroutine.BlockingRunner;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import scope.ContextScope;

public final class SimulationLocationSource extends LocationSource {

    public final LocusFile dataSource;
    public final LocationSourceType type;
    public Job job;
    public final ContextScope scope;
    public final float speed;

    public SimulationLocationSource(LocusFile dataSource) {
        super(false);
        this.dataSource = dataSource;
        type = LocationSourceType.SIMULATION;
        // The scope has its own Job on Dispatchers.Default, so the simulation runs off the main
        // thread and is not tied to any outside lifecycle.
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.JobKt.Job(null).plus(Dispatchers.getDefault()));
        speed = 1.0F;
    }

    @Override
    public final LocationSourceType getProviderType() {
        return type;
    }

    @Override
    public final boolean onStartSource(BaseApplication application) {
        NmeaSimulatorStart task = new NmeaSimulatorStart(this, application, null);
        // Mask 3 leaves both the context and the start mode at their defaults, so the coroutine is
        // scheduled at once on the scope's dispatcher.
        Job holder = kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, task, 3, null);
        holder.start();
        job = holder;
        return true;
    }

    @Override
    public final void onStopSource() {
        // job is null before the first start or after a stop, and then there is nothing to cancel.
        Job jobHolder = job;
        if (jobHolder != null) {
            jobHolder.cancel(null);
        }
        // Clearing job makes a repeated stop a no-op.
        job = null;
    }
}
