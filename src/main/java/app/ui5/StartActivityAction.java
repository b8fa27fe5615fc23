/*
 * Starts an activity and then reports a notification: invoke passes the Intent held as the second
 * element of intentPair to context.startActivity, and afterwards calls callback with the stored
 * notification, returning Unit.
 */
package app.ui5;

import android.content.Context;
import android.content.Intent;

import app.map.util.Notification2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.Pair;

public final class StartActivityAction implements Function0 {
    public final int variant;
    public final Context context;
    /**
     * Only the second element is read, and it must be an Intent or the cast in invoke throws
     * ClassCastException.
     */
    public final Pair intentPair;
    public final Function1 callback;
    public final Notification2 notification;

    public StartActivityAction(Context context, Pair intentPair, Function1 function1, Notification2 notification2, int i) {
        this.variant = i;
        this.context = context;
        this.intentPair = intentPair;
        this.callback = function1;
        this.notification = notification2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Every variant value takes the same path.
        switch (this.variant) {
            case 0:
                // This runs before the callback, so if startActivity throws, the callback is never
                // invoked.
                this.context.startActivity((Intent) this.intentPair.getSecond());
                this.callback.invoke(this.notification);
                return unit;
            default:
                this.context.startActivity((Intent) this.intentPair.getSecond());
                this.callback.invoke(this.notification);
                return unit;
        }
    }
}
