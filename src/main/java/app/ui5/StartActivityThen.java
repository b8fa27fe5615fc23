/*
 * Starts the Intent stored as the second element of intentPair through context.startActivity and
 * then runs the then action, returning Unit; every variant value takes this same path.
 */
package app.ui5;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.Pair;

public final class StartActivityThen implements Function0 {
    public final int variant;
    public final Context context;
    public final Pair intentPair;
    public final Function0 then;

    public StartActivityThen(Context context, Pair intentPair, Function0 function0, int i) {
        this.variant = i;
        this.context = context;
        this.intentPair = intentPair;
        this.then = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // The then action runs only after startActivity returns normally, so an exception
                // from startActivity skips it.
                this.context.startActivity((Intent) this.intentPair.getSecond());
                this.then.invoke();
                return unit;
            default:
                this.context.startActivity((Intent) this.intentPair.getSecond());
                this.then.invoke();
                return unit;
        }
    }
}
