package app.compare;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * A comparator by a selected key (compareBy): two items are ordered as the keys the selector gives
 * for them, a null key first. TrackUtils constructs it with kind 14 to sort a track's waypoints by
 * their track point index.
 */
public final class ComparatorAdapter implements Comparator<Object> {
    public final int kind;
    public final Function1 selector;

    public ComparatorAdapter(Function1 selector, int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
    }
}
