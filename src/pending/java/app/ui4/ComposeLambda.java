package app.ui4;

import g0.k1_2;
import g0.r2_2;

import java.util.WeakHashMap;

import k1.y1_2;

import w2.a1_2;
import w2.d1_2;
import w2.q1_2;

/**
 * Three-argument function with two behaviours chosen by mode: 0 extends a layout modifier, and 1
 * measures a child and records a value.
 */
public final class ComposeLambda implements kotlin.jvm.functions.Function3 {
    public final int mode;
    public final int argument;
    public final Object state;

    public ComposeLambda(int argument, y1_2 mutableValue) {
        this.mode = 1;
        this.argument = argument;
        state = mutableValue;
    }

    public ComposeLambda(r2_2 contentStyle, int argument) {
        this.mode = 0;
        state = contentStyle;
        this.argument = argument;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        int mode = this.mode;
        int arg = argument;
        Object state = this.state;
        switch (mode) {
            case 0:
                r2_2 contentStyle = (r2_2) state;
                a2.r_2 layoutModifier = (a2.r_2) obj;
                k1.l_2 composer = (k1.l_2) obj2;
                ((Integer) obj3).getClass();
                k1.h0_2 composerImpl = (k1.h0_2) composer;
                composerImpl.X(83407287);
                // A null contentStyle falls back to a style read from the current composition.
                if (contentStyle == null) {
                    composerImpl.X(-1449973566);
                    WeakHashMap weakHashMap = g0.s2_2.w;
                    contentStyle = g0.q_2.g(composerImpl).l;
                } else {
                    composerImpl.X(-1449974465);
                }
                composerImpl.p(false);
                // argument is paired with the chosen style in the state attached to the modifier.
                k1_2 contentState = new k1_2(contentStyle, arg);
                a2.r_2 layoutModifierF = layoutModifier.f(g0.c_2.M(a2.o_2.b, contentState));
                composerImpl.p(false);
                return layoutModifierF;
            default:
                y1_2 mutableValue = (y1_2) state;
                d1_2 measureScope = (d1_2) obj;
                a1_2 measurable = (a1_2) obj2;
                v3.a_2 sizeConstraints = (v3.a_2) obj3;
                measureScope.getClass();
                measurable.getClass();
                // The child is measured with the incoming constraints unchanged.
                q1_2 mapRendererY = measurable.y(sizeConstraints.a);
                long packed = sizeConstraints.a;
                // The recorded value comes from the constraints when they pass the check;
                // otherwise argument is stored.
                mutableValue.h(v3.a_2.d(packed) ? v3.a_2.h(packed) : arg);
                int width = mapRendererY.a;
                int height = mapRendererY.b;
                // The layout reports the child's measured size as its own.
                return measureScope.l0(width, height, t40.v_2.a, new c1.i_2(mapRendererY, 20));
        }
    }
}
