/*
 * DisposableEffect body that, while it is in composition, listens on the hosting activity's
 * fragment manager for results under a given key and feeds them into a ValueState through a
 * PointClickHandler. Because the activity is registered as lifecycle owner, the listener is
 * dropped when the activity is destroyed. The returned RunnableAction runs a PendingAction for the
 * same key when the effect is disposed.
 */
package app.midpoint;

import app.lambdas.ActionWrapper;
import app.lambdas.PendingAction;

import flow.ValueState;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.FragmentActivity;

import runtime.EffectScope;

public final class RequestLauncher implements Function1 {
    public final int kind;
    public final MiddlePointFragment fragment;
    public final String key;
    public final ValueState state;

    public RequestLauncher(MiddlePointFragment middlePointFragment, String str, ValueState valueState, int i) {
        this.kind = i;
        this.fragment = middlePointFragment;
        this.key = str;
        this.state = valueState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ValueState valueState = this.state;
        String str = this.key;
        MiddlePointFragment middlePointFragment = this.fragment;
        EffectScope DisposableEffect = (EffectScope) obj;
        switch (i) {
            case 0:
                {
                    DisposableEffect.getClass();
                    FragmentActivity host = middlePointFragment.requireActivity();
                    // Kind 0 registers handler kind 1, which checks only the point; any other kind
                    // registers handler kind 0, which also needs a non-null H.
                    PointClickHandler listener = new PointClickHandler(middlePointFragment, valueState, 1);
                    str.getClass();
                    // The fragment manager keeps one listener per key, so a later registration for
                    // the same key replaces this one.
                    host.getSupportFragmentManager().setFragmentResultListener(str, host, new ActionWrapper(4, listener));
                    PendingAction pendingAction = new PendingAction(host, str, 11);
                    return new RunnableAction(pendingAction, 1);
                }
            default:
                {
                    DisposableEffect.getClass();
                    FragmentActivity host2 = middlePointFragment.requireActivity();
                    PointClickHandler listener2 = new PointClickHandler(middlePointFragment, valueState, 0);
                    str.getClass();
                    host2.getSupportFragmentManager().setFragmentResultListener(str, host2, new ActionWrapper(4, listener2));
                    PendingAction pendingAction2 = new PendingAction(host2, str, 11);
                    return new RunnableAction(pendingAction2, 0);
                }
        }
    }
}
