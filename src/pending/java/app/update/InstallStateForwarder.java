/*
 * Bridges Play Core install state callbacks to the object held in updateTask: each onStateUpdate
 * passes the InstallState straight to its f method.
 */
package app.update;

import com.google.android.play.core.install.InstallState;

public final class InstallStateForwarder implements com.google.android.play.core.install.InstallStateUpdatedListener {
    public final j80.u_2 updateTask;

    public InstallStateForwarder(j80.u_2 updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public final void onStateUpdate(InstallState obj) {
        this.updateTask.f((InstallState) obj);
    }
}
