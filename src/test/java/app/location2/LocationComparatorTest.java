/*
 * Sorts small lists with LocationComparator: variant 0 orders Location objects by their time field
 * D, newest first, and variant 1 orders GnssSatellite objects by prn, lowest first.
 */
package app.location2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gnss.ConstellationType;
import app.gnss.GnssSatellite;
import locus.api.objects.extra.Location;

import org.junit.Test;

public class LocationComparatorTest {

    /**
     * Every location shares one position, so only the time in D can decide the order.
     */
    private static Location at(long time) {
        Location l = new Location(50.0, 14.0);
        l.D = time;
        return l;
    }

    /** Variant 0 (LocationState's candidate locations) orders by time, newest first. */
    @Test
    public void locationsSortNewestFirst() {
        // The times start unordered (2000, 3000, 1000), so a sort that kept input order would
        // fail.
        List<Location> locs = new ArrayList<>(Arrays.asList(at(2000L), at(3000L), at(1000L)));
        locs.sort(new LocationComparator(0));

        assertEquals(3000L, locs.get(0).D);
        assertEquals(2000L, locs.get(1).D);
        assertEquals(1000L, locs.get(2).D);
    }

    /** Any other variant (GnssManager's satellite list) orders by prn, lowest first. */
    @Test
    public void satellitesSortByPrnAscending() {
        ConstellationType type = ConstellationType.values()[0];
        // Prns 21, 3, 12 start unordered; sorted they must read 3, 12, 21.
        List<GnssSatellite> sats = new ArrayList<>(Arrays.asList(
                new GnssSatellite(21, type), new GnssSatellite(3, type), new GnssSatellite(12, type)));
        sats.sort(new LocationComparator(1));

        assertEquals(3, sats.get(0).getPrn());
        assertEquals(12, sats.get(1).getPrn());
        assertEquals(21, sats.get(2).getPrn());
    }
}
