package app.menu;

import k1.y1_2;

import kotlin.Unit;

/**
 * Index 0 sets the counter to 1, indexes 1 and 2 reset it to 0, and any other index adds one. For
 * example, 4 becomes 5.
 */
public final class CounterActions implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final y1_2 counter;

    public CounterActions(int index, y1_2 counter) {
        this.index = index;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        y1_2 counter = this.counter;
        switch (kind) {
            case 0:
                counter.h(1);
                return unit;
            case 1:
                counter.h(0);
                return unit;
            case 2:
                counter.h(0);
                return unit;
            default:
                counter.h(counter.g() + 1);
                return unit;
        }
    }
}
