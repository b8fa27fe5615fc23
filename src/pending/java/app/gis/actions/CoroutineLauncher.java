package app.gis.actions;

import app.ui.f0_2;

import h80.c0_2;
import h80.e0_2;

/**
 * Launches a FlowCollectorJob on the sheet state in the given scope; kinds differ only in the kind
 * passed to the job.
 */
public final class CoroutineLauncher implements i50.a_2 {
    public final int kind;
    public final c0_2 scope;
    public final f0_2 sheetState;

    public CoroutineLauncher(c0_2 coroutineScope, f0_2 state, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.sheetState = state;
    }

    @Override
    public final Object invoke() {
        s40.z_2 voidValue = s40.z_2.a;
        f0_2 state = this.sheetState;
        c0_2 coroutineScope = this.scope;
        switch (this.kind) {
            case 0:
                // Each call starts another job; earlier ones are not cancelled here.
                e0_2.B(coroutineScope, null, null, new FlowCollectorJob(state, null, 0), 3);
                return voidValue;
            default:
                e0_2.B(coroutineScope, null, null, new FlowCollectorJob(state, null, 1), 3);
                return voidValue;
        }
    }
}
