package geo.rtree;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.autozoom.LocalMapStats;
import app.autozoom.MapStats;
import app.autozoom.OnlineMapStats;
import org.junit.Test;

public class EntryComparatorTest {

    /**
     * The "last used maps" lists (map manager, task broadcast) sort usage records by lastUsed,
     * newest first, local and online maps alike, with comparators 2 and 3.
     */
    @Test
    public void usageRecordsSortNewestFirst() {
        MapStats old = new LocalMapStats(1_000L, 9, "/maps/old.map");
        MapStats online = new OnlineMapStats(3_000L, 42, 1);
        MapStats recent = new LocalMapStats(5_000L, 2, "/maps/recent.map");

        for (int type : new int[] {2, 3}) {
            List<MapStats> list = new ArrayList<>(Arrays.asList(old, recent, online));
            list.sort(new EntryComparator(type));
            assertEquals(Arrays.asList(recent, online, old), list);
        }
    }
}
