/*
 * Keeps the state of NotificationCanceller.cancelAllNotifications across suspensions: label holds
 * the resume point and result holds the value it resumed with, and invokeSuspend re-enters that
 * method with this object.
 */
package app.notification.dismiss;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    public int label;

    public final NotificationCanceller outer;

    public ContinuationWrapper(NotificationCanceller cleaner, ContinuationImpl base) {
        super(base);
        this.outer = cleaner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.outer.cancelAllNotifications(this);
    }
}
