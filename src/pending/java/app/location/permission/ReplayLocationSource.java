/*
 * SIMULATION-type location source built around one Location; start runs a DeferredTask with code
 * 28 on a new thread and keeps the thread, while stop only drops that reference.
 */
package app.location.permission;

import app.base.BaseApplication;
import app.dispatch2.DeferredTask;

import locus.api.objects.extra.Location;

public final class ReplayLocationSource extends LocationSource {

    public final Location location;
    public Thread thread;
    public final LocationSourceType type;

    public ReplayLocationSource(Location location) {
        super(false);
        this.location = location;
        // The given Location is changed in place here, so the caller's object carries these
        // settings too.
        location.j(10.0F);
        location.o((byte) 12, null);
        type = LocationSourceType.SIMULATION;
    }

    @Override
    public final LocationSourceType getProviderType() {
        return type;
    }

    @Override
    public final boolean onStartSource(BaseApplication application) {
        Thread thread = new Thread(new DeferredTask(this, 28));
        thread.start();
        // A later start replaces this reference with the new thread.
        this.thread = thread;
        return true;
    }

    @Override
    public final void onStopSource() {
        thread = null;
    }
}
