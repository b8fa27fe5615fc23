/*
 * Comparator whose ordering depends on variant: 0 orders Location objects by their D field,
 * largest first, and any other value orders GnssSatellite objects by PRN.
 */
package app.location2;

import app.gnss.GnssSatellite;

import java.util.Comparator;

import locus.api.objects.extra.Location;

public final class LocationComparator implements Comparator<Object> {

    public final int variant;

    public LocationComparator(int i) {
        this.variant = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // descending order
                return kotlin.jvm.internal.Intrinsics.compare(((Location) obj2).D, ((Location) obj).D);
            default:
                // Ascending by PRN, so PRNs 12, 3 and 7 sort as 3, 7, 12.
                return kotlin.jvm.internal.Intrinsics.compare(((GnssSatellite) obj).getPrn(), ((GnssSatellite) obj2).getPrn());
        }
    }
}
