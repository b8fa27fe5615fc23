/*
 * Forwards launch requests to the delegate held by a LauncherHolder.
 */
package app.ui2;

import app.dispatch.MultiTypeCallback;

import results.LauncherDelegate;
import results.ResultLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLauncher extends ResultLauncher {
    public final LauncherHolder owner;

    public ActivityLauncher(LauncherHolder owner) {
        this.owner = owner;
    }

    /** Passes the input to the owner's launcher, if it has been initialized. */
    @Override
    public final void launch(Object input) {
        // The owner's field is read at call time, so a delegate assigned later is still used.
        // While it is null, launch throws IllegalStateException.
        LauncherDelegate launcher = owner.launcher;
        if (launcher != null) {
            launcher.launch(input);
            return;
        }
        Intrinsics.throwIllegalState("Launcher has not been initialized");
    }
}
