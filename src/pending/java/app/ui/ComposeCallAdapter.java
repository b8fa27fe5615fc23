/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * Composer and a boxed int. The variant 0 constructor stores an action, a shape and a ToolbarStyle
 * for DefaultToolbarHost.renderToolbar. The variant 1 constructor stores a qb.d3_2 state and two
 * Function3 slots for qb.e0_2.q0. firstArg to thirdArg change type with variant, so the casts in
 * invoke depend on which constructor built the object.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ComposeCallAdapter implements kotlin.jvm.functions.Function2 {
    /**
     * 0 or 1, fixed by the constructor used; invoke treats every value other than 0 as variant 1.
     */
    public final int variant;
    public final Object firstArg;
    public final Modifier modifier;
    public final Object secondArg;
    /**
     * The two long values are passed unchanged in the same argument positions to both targets,
     * whichever variant is stored.
     */
    public final long firstValue;
    public final long secondValue;
    public final Object thirdArg;
    public final ComposableLambda content;
    public final int changedFlags;

    public ComposeCallAdapter(kotlin.jvm.functions.Function0 action, Modifier modifier, androidx.compose.ui.graphics.Shape shape, long firstValue, long secondValue,
            ToolbarStyle style, ComposableLambda content, int changedFlags) {
        variant = 0;
        firstArg = action;
        this.modifier = modifier;
        secondArg = shape;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        thirdArg = style;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int changedFlags = this.changedFlags;
        Object third = thirdArg;
        Object second = secondArg;
        Object first = firstArg;
        switch (variant) {
            case 0:
                {
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) first;
                    h2.p0_2 shape = (h2.p0_2) second;
                    ToolbarStyle style = (ToolbarStyle) third;
                    Composer composerValue = (Composer) composer;
                    ((Integer) changed).intValue();
                    // Setting bit 0 before updateChangedFlags makes the replayed call count as
                    // forced, so it runs its body instead of skipping.
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    DefaultToolbarHost.renderToolbar(action, modifier, shape, firstValue, secondValue, style, content,
                            composerValue, updatedFlags);
                    return unit;
                }
            // Variant 1 reads firstArg as the state and secondArg and thirdArg as the two slot
            // functions, in the order its constructor stored them.
            default:
                {
                    qb.d3_2 state = (qb.d3_2) first;
                    kotlin.jvm.functions.Function3 firstSlot = (kotlin.jvm.functions.Function3) second;
                    kotlin.jvm.functions.Function3 secondSlot = (kotlin.jvm.functions.Function3) third;
                    Composer composerValue = (Composer) composer;
                    ((Integer) changed).intValue();
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    qb.e0_2.q0(state, content, firstSlot, secondSlot, firstValue, secondValue, modifier, composerValue,
                            updatedFlags);
                    return unit;
                }
        }
    }

    /**
     * Builds variant 1. The stored order matches the casts and the argument order of qb.e0_2.q0 in
     * invoke.
     */
    public ComposeCallAdapter(qb.d3_2 state, ComposableLambda content, kotlin.jvm.functions.Function3 firstSlot, kotlin.jvm.functions.Function3 secondSlot, long firstValue,
            long secondValue, Modifier modifier, int changedFlags) {
        variant = 1;
        firstArg = state;
        this.content = content;
        secondArg = firstSlot;
        thirdArg = secondSlot;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }
}
