/*
 * Function1 callback that calls state.onLaunch(1) and returns Unit. Both kind branches do the same
 * thing, and the argument is only cast to p0.l0_2.
 */
package app.ui;

public final class DispatchOnInvoke implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final LaunchTransitionState state;

    public DispatchOnInvoke(LaunchTransitionState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        LaunchTransitionState state = this.state;
        p0.l0_2 actionScope = (p0.l0_2) scope;
        switch (kind) {
            case 0:
                state.onLaunch(1);
                return unit;
            default:
                state.onLaunch(1);
                return unit;
        }
    }
}
