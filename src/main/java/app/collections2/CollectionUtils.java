package app.collections2;

import java.util.Collection;

/**
 * Small collection helpers: adding an array to a collection and sizing a new list from an
 * iterable.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * The size of the iterable when it is a collection, otherwise the given default; used as the
     * initial capacity of a list built from it.
     */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
