package com.dradenia.locus.api.v1.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import serialization.ObjectLoader;

import java.util.Arrays;

import org.junit.Test;

/** The voucher detail that DataContainer reads under tag 12 (StoreVoucherRequest, ConsumeVoucherFragment). */
public class StoreVoucherDetailTest {

    /** Code, coins, item names and the included store items come back in order. */
    @Test
    public void voucherComesBackWithItems() {
        StoreVoucherDetail v = new StoreVoucherDetail();
        v.voucherCode = "WINTER";
        v.loCoins = 150f;
        v.itemNames.addAll(Arrays.asList("Alps", "Tatra"));
        StoreDataItem item = new StoreDataItem();
        item.name = "Alps";
        item.dataId.itemId = 42L;
        v.storeDataItems.add(item);

        StoreVoucherDetail r = ObjectLoader.read(StoreVoucherDetail.class, v.getAsBytes());

        assertEquals("WINTER", r.voucherCode);
        assertEquals(150f, r.loCoins, 0f);
        assertEquals(Arrays.asList("Alps", "Tatra"), r.itemNames);
        assertEquals(1, r.storeDataItems.size());
        assertEquals(42L, r.storeDataItems.get(0).dataId.itemId);
    }

    /** A version 0 stream has no item list; the list stays empty. */
    @Test
    public void versionZeroHasNoItems() {
        ObjectWriter body = new ObjectWriter();
        body.writeString("OLD");
        body.writeFloat(20f);
        body.writeStringList(Arrays.asList("Map"));

        StoreVoucherDetail r = ObjectLoader.read(StoreVoucherDetail.class, VersionedStream.frame(0, body));

        assertEquals("OLD", r.voucherCode);
        assertEquals(Arrays.asList("Map"), r.itemNames);
        assertTrue(r.storeDataItems.isEmpty());
    }
}
