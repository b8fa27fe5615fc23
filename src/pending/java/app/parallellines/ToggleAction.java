/*
 * No-argument action that refreshes the fragment's view model, obtained through createViewModel,
 * whatever its id; both branches do the same and return Unit. ComposableContent uses it with id 1
 * as the header's close action.
 */
package app.parallellines;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ToggleAction implements Function0 {
    public final int id;
    public final ParallelLinesFragment fragment;

    public ToggleAction(ParallelLinesFragment parallelLinesFragment, int i) {
        this.id = i;
        this.fragment = parallelLinesFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        Unit unit = Unit.INSTANCE;
        ParallelLinesFragment parallelLinesFragment = this.fragment;
        switch (i) {
            case 0:
                parallelLinesFragment.createViewModel().refresh();
                return unit;
            default:
                parallelLinesFragment.createViewModel().refresh();
                return unit;
        }
    }
}
