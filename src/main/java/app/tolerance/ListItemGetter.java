/*
 * Wraps a list so it can be called with a Number index, reading the element at that index and
 * always returning null. Every mode value takes the same path.
 */
package app.tolerance;

import java.util.List;

/**
 * Accesses the list item at the given index and returns null.
 */
public final class ListItemGetter implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final List items;

    public ListItemGetter(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        int mode = this.mode;
        List items = this.items;
        switch (mode) {
            case 0: {
                // The element is read and dropped. A non-Number argument fails the cast, and an
                // index outside the list makes the list's get throw.
                items.get(((Number) index).intValue());
                return null;
            }
            case 1: {
                items.get(((Number) index).intValue());
                return null;
            }
            default: {
                items.get(((Number) index).intValue());
                return null;
            }
        }
    }
}
