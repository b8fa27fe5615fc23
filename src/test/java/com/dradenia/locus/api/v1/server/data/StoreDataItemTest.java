package com.dradenia.locus.api.v1.server.data;

import static org.junit.Assert.assertEquals;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import org.junit.Test;

/** Items inside the store menu tree (StoreDataFolder child type 2, read by DataContainer.getFolders). */
public class StoreDataItemTest {

    /**
     * A version 0 item (no itemArea, no bonusCoins) keeps "" and -1 for them; version 1 adds only
     * itemArea. The fields before them are read in place.
     */
    @Test
    public void olderItemKeepsDefaultsForLaterFields() {
        StoreDataItem item = new StoreDataItem();
        item.dataId.usageId = "maps";
        item.loCoins = 25f;
        item.featured = true;
        item.rating = 4.5f;
        item.itemType = 3;
        item.providerName = "OSM";
        item.activeVersionId = 12L;
        item.itemArea = "CZ";
        item.bonusCoins = 5f;
        ObjectWriter full = new ObjectWriter();
        item.writeObject(full);
        byte[] all = full.toByteArray();
        int areaAndBonus = 4 + 2 + 4; // "CZ" as length and bytes, then the float

        for (int version = 0; version <= 1; version++) {
            int length = all.length - (version == 0 ? areaAndBonus : 4);
            ObjectWriter stream = new ObjectWriter();
            stream.writeInt(version);
            stream.writeInt(length);
            stream.write(all, 0, length);
            StoreDataItem read = new StoreDataItem();
            read.read(new ObjectReader(stream.toByteArray()));

            assertEquals("maps", read.dataId.usageId);
            assertEquals(25f, read.loCoins, 0f);
            assertEquals(false, read.managed);
            assertEquals(true, read.featured);
            assertEquals(4.5f, read.rating, 0f);
            assertEquals(3, read.itemType);
            assertEquals("OSM", read.providerName);
            assertEquals(12L, read.activeVersionId);
            assertEquals(version == 0 ? "" : "CZ", read.itemArea);
            assertEquals(-1f, read.bonusCoins, 0f);
        }
    }
}
