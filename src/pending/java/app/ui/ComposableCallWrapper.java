/*
 * Restart lambda that replays one of two composable calls with arguments captured at construction.
 * The first constructor records mode 0 and a later call to j_2.M; the second records mode 1 and a
 * call to qb.e0_2.W. Both constructors store their arguments in the same Object fields, so what
 * source, target, state and options hold depends on mode, and invoke casts them back in the order
 * its constructor stored them. The flags passed to invoke are read and discarded; the stored
 * changed and defaults are used instead.
 */
package app.ui;

import app.ui.g0_2;
import app.ui.j_2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ComposableCallWrapper implements kotlin.jvm.functions.Function2 {

    /**
     * changed holds the caller's original change flags and defaults its default-argument mask;
     * both are forwarded unchanged on every replay apart from the bit set below.
     */
    public final int changed;
    public final int defaults;
    public final boolean enabled;
    public final int mode;
    public final Modifier modifier;
    public final Object options;
    public final s40.c_2 source;
    public final Object state;
    public final ComposableLambda style;
    public final Object target;

    /**
     * Mode 0 layout: source is the Function0, target the shape, state the validator and options
     * the padding values.
     */
    public ComposableCallWrapper(kotlin.jvm.functions.Function0 function0, Modifier modifier, boolean enabled, androidx.compose.ui.graphics.Shape shape, g0_2 formFieldValidator, PaddingValues boxScope, ComposableLambda style, int changed, int defaults) {
        this.mode = 0;
        this.source = function0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.target = shape;
        this.state = formFieldValidator;
        this.options = boxScope;
        this.style = style;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Mode 1 layout: source and target are the two Function3 values, state the Function2 and
     * options the c0.j3_2 config.
     */
    public ComposableCallWrapper(kotlin.jvm.functions.Function3 composableFunction3, kotlin.jvm.functions.Function3 composableFunction32, kotlin.jvm.functions.Function2 function2, c0.j3_2 config, boolean enabled, Modifier modifier, ComposableLambda style, int changed, int defaults) {
        this.mode = 1;
        this.source = composableFunction3;
        this.target = composableFunction32;
        this.state = function2;
        this.options = config;
        this.enabled = enabled;
        this.modifier = modifier;
        this.style = style;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int changedFlags = this.changed;
        Object optionsValue = this.options;
        Object stateValue = this.state;
        Object targetValue = this.target;
        s40.c_2 sourceValue = this.source;
        // mode is only ever 0 or 1, set by whichever constructor ran, so the default branch serves
        // mode 1.
        switch (i) {
            case 0:
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) sourceValue;
                h2.p0_2 shape = (h2.p0_2) targetValue;
                g0_2 formFieldValidator = (g0_2) stateValue;
                PaddingValues boxScope = (PaddingValues) optionsValue;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // ORing 1 sets bit 0, the bit that the skip tests in this package require to be
                // clear, before RecomposeScopeImplKt.updateChangedFlags adjusts the value.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                j_2.M(function0, this.modifier, this.enabled, shape, formFieldValidator, boxScope, this.style, composer, updatedChanged, this.defaults);
                break;
            default:
                kotlin.jvm.functions.Function3 composableFunction3 = (kotlin.jvm.functions.Function3) sourceValue;
                kotlin.jvm.functions.Function3 composableFunction32 = (kotlin.jvm.functions.Function3) targetValue;
                kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) stateValue;
                c0.j3_2 config = (c0.j3_2) optionsValue;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same flag handling as mode 0, applied to the call to qb.e0_2.W.
                int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                qb.e0_2.W(composableFunction3, composableFunction32, function2, config, this.enabled, this.modifier, this.style, composer2, updatedChanged2, this.defaults);
                break;
        }
        return unit;
    }
}
