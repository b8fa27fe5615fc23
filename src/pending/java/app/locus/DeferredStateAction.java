/*
 * Undoes a registration when a Compose disposable effect ends. dispose switches on kind and casts
 * first and second to the types that branch expects, so the constructor arguments must match the
 * kind or dispose throws ClassCastException. Kinds 0 to 9 have their own branches; any other
 * value, including a negative one, takes the default branch.
 */
package app.locus;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import g0.s2_2;

import app.util7.l0_2;
import app.util7.u0_2;

import app.compose.lambda.d1_2;


import app.dispatch8.k1_2;

import app.route2.e0_2;
import app.route2.g0_2;
import app.route2.i1_2;
import app.route2.j1_2;
import app.route2.m1_2;
import app.route2.o1_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.DisposableEffectResult;

/**
 * Releases what was registered earlier; {@code kind} selects what to undo.
 */
public final class DeferredStateAction implements DisposableEffectResult {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredStateAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ((LifecycleOwner) first).getLifecycle().removeObserver((LifecycleDispatcher) second);
                return;
            case 1:
                ((e.b_2) first).b((d.g_2) second);
                return;
            case 2:
                ((e.b_2) first).b((d.i_2) second);
                return;
            case 3:
                {
                    // The field u on first works as a use count. Each dispose lowers it by one,
                    // and only the dispose that brings it to exactly zero runs the three detaching
                    // calls.
                    s2_2 textBuilder = (s2_2) first;
                    View view = (View) second;
                    // detach the listeners once the last user is gone
                    if (--textBuilder.u == 0) {
                        l0_2.c(view, null);
                        u0_2.r(view, null);
                        view.removeOnAttachStateChangeListener(textBuilder.v);
                    }
                    return;
                }
            case 4:
                ((d1_2) first).c.j(second);
                return;
            case 5:
                {
                    MutableState mutableState = (MutableState) first;
                    // A null value means nothing happens. Otherwise the value is wrapped and
                    // passed to second when second is non-null, and the state is cleared either
                    // way, so a repeated dispose finds null and does nothing.
                    e0.k detailValue = (e0.k) mutableState.getValue();
                    if (detailValue != null) {
                        e0.j_2 detailSnapshot = new e0.j_2(detailValue);
                        e0.i_2 detailCallback = (e0.i_2) second;
                        if (detailCallback != null) {
                            detailCallback.b(detailSnapshot);
                        }
                        mutableState.setValue(null);
                    }
                    return;
                }
            case 6:
                ((k1_2) first).c.remove((kotlin.jvm.functions.Function1) second);
                return;
            case 7:
                {
                    g0_2 stateHolder = (g0_2) first;
                    e0_2 viewModelState = (e0_2) second;
                    stateHolder.a.j(viewModelState);
                    return;
                }
            case 8:
                {
                    o1_2 coordinator = (o1_2) first;
                    o1_2 coordinator2 = (o1_2) second;
                    coordinator.j.remove(coordinator2);
                    return;
                }
            case 9:
                {
                    o1_2 coordinator3 = (o1_2) first;
                    // The b field of second must be a MutableState that holds an i1_2 or null;
                    // null means there is nothing to remove.
                    i1_2 scopeUpdateScope = (i1_2) ((MutableState) ((j1_2) second).b).getValue();
                    if (scopeUpdateScope != null) {
                        m1_2 item = scopeUpdateScope.a;
                        coordinator3.i.remove(item);
                    }
                    return;
                }
            default:
                {
                    // Unlike kind 9, which removes an item read from a state, this branch removes
                    // second itself.
                    o1_2 coordinator4 = (o1_2) first;
                    m1_2 viewItem = (m1_2) second;
                    coordinator4.i.remove(viewItem);
                    return;
                }
        }
    }
}
