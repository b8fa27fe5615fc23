/*
 * Suspend lambda that applies system bar colors to a fixed window from the insets it receives.
 * Index 0 expects a WindowInsetsCompat and uses the default bar style; any other index expects a
 * Pair of insets and SystemBarsColors. invoke makes a fresh copy holding the argument through
 * create and runs its body at once. The body has no suspension point, so Unit comes back straight
 * away.
 */
package app.dialog;

import android.view.Window;

import app.ui4.SystemBarsColors;
import app.ui4.ViewUtils2;

import androidx.core.view.WindowInsetsCompat;

import kotlin.Unit;

public final class EdgeToEdgeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only on copies made by create; invokeSuspend reads it, so a run must start from a copy
     * made by create.
     */
    public Object argument;

    public final int index;

    public final Window window;

    public EdgeToEdgeCoroutine(final Window window, final kotlin.coroutines.Continuation continuation, final int index) {
        super(2, continuation);
        this.index = index;
        this.window = window;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object argument, final kotlin.coroutines.Continuation continuation) {
        // Any non-zero index becomes 1 in the copy, matching the default branches of the other
        // methods.
        final int index = this.index;
        final Window window = this.window;
        switch (index) {
            case 0: {
                final EdgeToEdgeCoroutine coroutine = new EdgeToEdgeCoroutine(window, continuation, 0);
                coroutine.argument = argument;
                return coroutine;
            }
            default: {
                final EdgeToEdgeCoroutine coroutine = new EdgeToEdgeCoroutine(window, continuation, 1);
                coroutine.argument = argument;
                return coroutine;
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int index = this.index;
        final Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0: {
                ((EdgeToEdgeCoroutine) this.create((WindowInsetsCompat) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((EdgeToEdgeCoroutine) this.create((kotlin.Pair) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final int index = this.index;
        final Unit unit = Unit.INSTANCE;
        final Window window = this.window;
        final Object argument = this.argument;
        switch (index) {
            case 0: {
                final WindowInsetsCompat insets = (WindowInsetsCompat) argument;
                da.a_2.L(o);
                ViewUtils2.applySystemBarColors(window, insets, ViewUtils2.createDefaultSystemBarStyle());
                return unit;
            }
            default: {
                final kotlin.Pair pair = (kotlin.Pair) argument;
                da.a_2.L(o);
                // Unlike index 0, the bar colors come from the pair's second element.
                ViewUtils2.applySystemBarColors(window, (WindowInsetsCompat) pair.getFirst(), (SystemBarsColors) pair.getSecond());
                return unit;
            }
        }
    }
}
