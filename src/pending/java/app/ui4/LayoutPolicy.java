package app.ui4;

import java.util.List;

import k1.y1_2;

import w2.a1_2;
import w2.b1_2;
import w2.c1_2;
import w2.d1_2;
import w2.q1_2;

import app.project.DispatchFunction;

/**
 * Measures the child and publishes its width to firstState and its height to secondState, while
 * the layout itself reports a zero size.
 */
public final class LayoutPolicy implements b1_2 {
    public final int mode;
    public final y1_2 firstState;
    public final y1_2 secondState;

    public LayoutPolicy(y1_2 firstState, y1_2 secondState, int mode) {
        this.mode = mode;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final c1_2 b(d1_2 measureScope, List list, long constraints) {
        int mode = this.mode;
        t40.v_2 emptyMap = t40.v_2.a;
        y1_2 second = this.secondState;
        y1_2 first = this.firstState;
        measureScope.getClass();
        long defaultConstraints = v3.b_2.b(0, 0, 0, 0, 15);
        q1_2 mapRendererY = ((a1_2) t40.n_2.y1(list)).y(defaultConstraints);
        first.h(mapRendererY.a);
        second.h(mapRendererY.b);
        // Mode only picks the placement function; both branches report 0 by 0 with no alignment
        // lines.
        switch (mode) {
            case 0:
                return measureScope.l0(0, 0, emptyMap, new DispatchFunction(10));
            default:
                return measureScope.l0(0, 0, emptyMap, new DispatchFunction(11));
        }
    }
}
