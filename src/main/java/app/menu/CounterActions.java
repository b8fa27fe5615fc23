/*
 * A no-argument callback that changes a shared int state and returns Unit, with the change picked
 * by index: index 0 sets the counter to 1, and indexes 1 and 2 reset it to 0.
 */
package app.menu;


import kotlin.Unit;
import androidx.compose.runtime.MutableIntState;

public final class CounterActions implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final MutableIntState counter;

    public CounterActions(int index, MutableIntState counter) {
        this.index = index;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        MutableIntState counter = this.counter;
        switch (kind) {
            case 0:
                counter.setIntValue(1);
                return unit;
            case 1:
                counter.setIntValue(0);
                return unit;
            case 2:
                counter.setIntValue(0);
                return unit;
            // Any index other than 0, 1 or 2 adds one to the current value, so a counter at 4
            // becomes 5.
            default:
                counter.setIntValue(counter.getIntValue() + 1);
                return unit;
        }
    }
}
