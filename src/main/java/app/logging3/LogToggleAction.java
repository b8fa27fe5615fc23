/*
 * Callback that takes a Boolean, stores it in a Compose MutableState, and turns logging for one
 * LogCategory on or off to match. Both switch branches do the same thing, so the mode passed at
 * construction does not change the outcome. The argument must be a Boolean: any other type fails
 * the cast, and null fails on unboxing with NullPointerException. It always returns Unit.
 */
package app.logging3;

import app.extensions.StreamCloser;

import com.dradenia.kmp.logger.LogCategory;

import kotlin.jvm.functions.Function1;


import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class LogToggleAction implements Function1 {

    public final int mode;

    public final LogCategory category;

    public final MutableState state;

    public LogToggleAction(LogCategory category, MutableState $m, int i) {
        mode = i;
        this.category = category;
        this.state = $m;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        LogCategory $category = this.category;
        MutableState $m = this.state;
        switch (i) {
            case 0:
                boolean it = ((Boolean) obj).booleanValue();
                $m.setValue(Boolean.valueOf(it));
                StreamCloser.setLoggingEnabled($category, it);
                return unit;
            default:
                boolean it2 = ((Boolean) obj).booleanValue();
                $m.setValue(Boolean.valueOf(it2));
                StreamCloser.setLoggingEnabled($category, it2);
                return unit;
        }
    }

}
