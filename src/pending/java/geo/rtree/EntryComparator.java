package geo.rtree;



import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

import geo.GeoBounds;

import app.autozoom.MapStats;

/**
 * Behaviour is chosen by type: 0 and 1 compare bound centres, 2 and 3 compare lastUsed with the
 * arguments swapped, and any other value compares Longs ascending.
 */
public final class EntryComparator implements Comparator {
    public static final EntryComparator LONG_COMPARATOR = new EntryComparator(4);
    public final int type;

    public EntryComparator(int i10) {
        this.type = i10;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // by centre x
                GeoBounds geoBounds = (GeoBounds) ((BoundedItem) obj).getBounds();
                double d = (geoBounds.minX + geoBounds.maxX) / 2.0d;
                GeoBounds geoBounds2 = (GeoBounds) ((BoundedItem) obj2).getBounds();
                double d6 = (geoBounds2.minX + geoBounds2.maxX) / 2.0d;
                // A NaN centre fails both tests, so it compares as equal to anything.
                return d > d6 ? 1 : d < d6 ? -1 : 0;
            case 1:
                // by centre y
                GeoBounds geoBounds3 = (GeoBounds) ((BoundedItem) obj).getBounds();
                double d9 = (geoBounds3.minY + geoBounds3.maxY) / 2.0d;
                GeoBounds geoBounds4 = (GeoBounds) ((BoundedItem) obj2).getBounds();
                double d10 = (geoBounds4.minY + geoBounds4.maxY) / 2.0d;
                return d9 > d10 ? 1 : d9 < d10 ? -1 : 0;
            case 2:
                // The second argument comes first, which reverses the order given by
                // compareNullable.
                return ComparisonsKt.compareValues(((MapStats) obj2).lastUsed, ((MapStats) obj).lastUsed);
            case 3:
                return ComparisonsKt.compareValues(((MapStats) obj2).lastUsed, ((MapStats) obj).lastUsed);
            // LONG_COMPARATOR uses 4, but any unlisted type also lands here.
            default:
                Long l3 = (Long) obj2;
                return Long.compare((Long) obj, l3);
        }
    }
}
