package app.zendevo;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DualAdapterItemTest {

    private static List<String> ids(List<? extends DualAdapterItem> items) {
        List<String> out = new ArrayList<>();
        for (DualAdapterItem item : items) {
            out.add(item.id);
        }
        return out;
    }

    /**
     * Groups sort by sortValue first, then by name ignoring case; a missing name counts as "".
     * MapItemBuilder gives the unknown, WLD and EUR country groups -102, -101 and -100 and every
     * other country 0, and MapListScreen sorts the groups with Collections.sort, so those three
     * lead and the countries follow alphabetically.
     */
    @Test
    public void groupsSortBySortValueThenNameIgnoringCase() {
        List<DualAdapterGroup> groups = new ArrayList<>(Arrays.asList(
                new DualAdapterGroup("CZ", 0, "czechia", null),
                new DualAdapterGroup("EUR", -100, "Europe", null),
                new DualAdapterGroup("AT", 0, "Austria", null),
                new DualAdapterGroup("UNK", -102, "Unknown", null),
                new DualAdapterGroup("NONAME", 0, null, null),
                new DualAdapterGroup("WLD", -101, "World", null),
                new DualAdapterGroup("BE", 0, "Belgium", null)));

        Collections.sort(groups);

        assertEquals(Arrays.asList("UNK", "WLD", "EUR", "NONAME", "AT", "BE", "CZ"), ids(groups));
        assertEquals("", groups.get(3).name.toString());
    }

    /**
     * appendDescription joins parts with ", " (none before the first), ignores null or empty
     * parts and, with checkForDoubles, skips a part already present. MapListScreen appends the
     * zoom range and map id without the check; the online-map provider groups (DispatchLambda)
     * add each country name with it, so a country shared by two map sources is listed once.
     */
    @Test
    public void appendDescriptionJoinsPartsAndSkipsRepeatsWhenAsked() {
        DualAdapterChild item = new DualAdapterChild("1", 0, "OSM", null);
        item.appendDescription("Zoom: 2 - 17", false);
        item.appendDescription(null, false);
        item.appendDescription("", true);
        item.appendDescription(" (42)", false);
        assertEquals("Zoom: 2 - 17,  (42)", item.description.toString());

        DualAdapterGroup provider = new DualAdapterGroup("p", 0, "Provider", null);
        provider.appendDescription("Austria", true);
        provider.appendDescription("Czechia", true);
        provider.appendDescription("Austria", true);
        provider.appendDescription("Austria", false);
        assertEquals("Austria, Czechia, Austria", provider.description.toString());
    }

    /**
     * With checkForDoubles a part is a repeat only when it equals a whole listed part, not when
     * it is inside a longer one. DispatchLambda lists the countries of an online-map provider
     * this way; "Niger" after "Nigeria" or "Sudan" after "South Sudan" was dropped.
     */
    @Test
    public void repeatCheckMatchesWholePartsOnly() {
        DualAdapterGroup provider = new DualAdapterGroup("p", 0, "Provider", null);
        provider.appendDescription("Nigeria", true);
        provider.appendDescription("Niger", true);
        provider.appendDescription("South Sudan", true);
        provider.appendDescription("Sudan", true);
        provider.appendDescription("Niger", true);
        provider.appendDescription("Sudan", true);

        assertEquals("Nigeria, Niger, South Sudan, Sudan", provider.description.toString());
    }
}
