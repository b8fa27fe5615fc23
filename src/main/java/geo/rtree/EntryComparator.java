/*
 * Orders items in one of several ways, chosen by the type code passed in. Types 0 and 1 sort
 * bounded R-tree items by the centre of their envelope on one axis. Types 2 and 3 sort MapStats by
 * lastUsed, and any other code compares Long values.
 */
package geo.rtree;

import app.util.android.AndroidUtils;


import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

import geo.GeoBounds;
import org.locationtech.jts.geom.Envelope;

import app.autozoom.MapStats;

public final class EntryComparator implements Comparator {
    /**
     * Type 4 has no case of its own and falls to the Long ordering in default.
     */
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
                Envelope geoBounds = (Envelope) ((BoundedItem) obj).getBounds();
                double d = (geoBounds.getMinX() + geoBounds.getMaxX()) / 2.0d;
                Envelope geoBounds2 = (Envelope) ((BoundedItem) obj2).getBounds();
                double d6 = (geoBounds2.getMinX() + geoBounds2.getMaxX()) / 2.0d;
                // Equal centres give 0, so Collections.sort keeps the items' input order.
                return d > d6 ? 1 : d < d6 ? -1 : 0;
            case 1:
                // by centre y
                Envelope geoBounds3 = (Envelope) ((BoundedItem) obj).getBounds();
                double d9 = (geoBounds3.getMinY() + geoBounds3.getMaxY()) / 2.0d;
                Envelope geoBounds4 = (Envelope) ((BoundedItem) obj2).getBounds();
                double d10 = (geoBounds4.getMinY() + geoBounds4.getMaxY()) / 2.0d;
                return d9 > d10 ? 1 : d9 < d10 ? -1 : 0;
            case 2:
                // The arguments are swapped, so a larger lastUsed sorts first, giving newest-first
                // order.
                return ComparisonsKt.compareValues(((MapStats) obj2).lastUsed, ((MapStats) obj).lastUsed);
            case 3:
                return ComparisonsKt.compareValues(((MapStats) obj2).lastUsed, ((MapStats) obj).lastUsed);
            default:
                // Ascending order: 3 against 7 gives a negative result.
                Long l3 = (Long) obj2;
                return Long.compare((Long) obj, l3);
        }
    }
}
