/*
 * A Kotlin one-argument callback that takes a numeric index and reads that position of the held
 * list, then discards the element and returns null. The kind chosen at construction selects a
 * switch branch, but every branch does the same lookup. An index outside the list makes
 * ArrayList.get throw IndexOutOfBoundsException.
 */
package app.sensors4;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class SensorIndexCallback implements Function1 {

    public final ArrayList items;
    public final int kind;

    public SensorIndexCallback(int kind, ArrayList obj) {
        this.kind = kind;
        this.items = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ArrayList obj2 = this.items;
        switch (kind) {
            case 0: {
                // The argument must be a Number, or the cast throws ClassCastException.
                Number index = (Number) obj;
                int flags = index.intValue();
                obj2.get(flags);
                return null;
            }
            case 1: {
                obj2.get(((Number) obj).intValue());
                return null;
            }
            case 2: {
                obj2.get(((Number) obj).intValue());
                return null;
            }
            case 3: {
                obj2.get(((Number) obj).intValue());
                return null;
            }
            default: {
                obj2.get(((Number) obj).intValue());
                return null;
            }
        }
    }
}
