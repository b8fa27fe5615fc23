package app.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Store item of an online map (MapItemRegistry registers the purchase and subscription item of
 * each map with getItemStoreIdFor(!StoreServerUtils.isDevStore)).
 */
public class MapAccessTest {

    /** The production store gets the production item id, the dev store the dev item id. */
    @Test
    public void storeItemFollowsStore() {
        MapAccess access = new MapAccess(5717914657226752L, 42L, MapStoreType.TILES);
        assertEquals(5717914657226752L, access.getItemStoreIdFor(true));
        assertEquals(42L, access.getItemStoreIdFor(false));
    }
}
