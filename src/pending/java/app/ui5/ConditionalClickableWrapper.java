package app.ui5;

import app.tasks.u_2;

import a2.r_2;

import android.content.Context;

import app.dispatch4.ActionTask;
import app.map.util.Notification2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import k1.Composer;
import k1.ComposerImpl;
import k1.k;

/**
 * When clickable is false, the modifier comes back unchanged. When true, it is wrapped with a
 * click handler built from ActionTask with the notification, context and onClick.
 */
public final class ConditionalClickableWrapper implements Function3 {
    public final boolean clickable;
    public final Notification2 notification;
    public final Context context;
    public final Function0 onClick;

    public ConditionalClickableWrapper(boolean z, Notification2 notification2, Context context, Function0 function0) {
        this.clickable = z;
        this.notification = notification2;
        this.context = context;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        r_2 modifier = (r_2) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        // A null modifier throws NullPointerException here in both paths.
        modifier.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.X(37490165);
        if (this.clickable) {
            composerImpl.X(1668310748);
            composerImpl.X(-1964371828);
            // The non-short-circuit | calls h and f on all three values every time. The ActionTask
            // is rebuilt only if one reports a change or the stored slot equals k.a. Otherwise the
            // stored one is reused.
            boolean changed = composerImpl.h(this.notification) | composerImpl.h(this.context) | composerImpl.f(this.onClick);
            Object L = composerImpl.L();
            if (changed || L == k.a) {
                L = new ActionTask(this.notification, this.context, this.onClick, 4);
                composerImpl.h0(L);
            }
            modifier = u_2.k(modifier, false, null, (Function0) L, 15);
            composerImpl.p(false);
        } else {
            composerImpl.X(1668311161);
        }
        composerImpl.p(false);
        composerImpl.p(false);
        return modifier;
    }
}
