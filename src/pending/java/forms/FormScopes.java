package forms;

import androidx.lifecycle.v0_2;
import androidx.lifecycle.x_2;

import h80.c0_2;
import h80.e0_2;
import h80.p0_2;

import i50.k;
import i50.n_2;

import app.account4.SuspendTask;

import app.kml2.StoreFragment;

public abstract class FormScopes {

    // Shared scope used by the launch helpers below.
    public static final m80.d_2 defaultScope = e0_2.b(e0_2.d());

    /**
     * Runs block in defaultScope on the p0_2.a context.
     */
    public static final void launchDefault(n_2 block) {
        launchOn(defaultScope, p0_2.a, block);
    }

    /**
     * All launch helpers go through here, and block is wrapped in a SuspendTask.
     */
    public static final void launchOn(c0_2 scope, w40.g_2 context, n_2 block) {
        e0_2.B(scope, context, null, new SuspendTask(1, block, null), 2);
    }

    public static final void launchMain(n_2 block) {
        o80.e_2 defaultDispatcher = p0_2.a;
        i80.d_2 main = m80.n_2.a;
        launchOn(defaultScope, main, block);
    }

    public static final void launchIO(n_2 block) {
        o80.e_2 defaultDispatcher = p0_2.a;
        o80.d_2 io = o80.d_2.c;
        launchOn(defaultScope, io, block);
    }

    public static final void collectWithLifecycle(k80.i_2 flow, x_2 owner, k action) {
        // Launches in the scope that v0_2.f gives for owner, not in defaultScope.
        e0_2.B(v0_2.f(owner), null, null, new StoreFragment(owner, flow, action, null, 8), 3);
    }

}
