package com.dradenia.locus.api.v1.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import serialization.ObjectLoader;

import org.junit.Test;

/**
 * The item request that the store screens (PurchaseConfirmListener, SubscriptionConfirmListener,
 * StoreItemUtils) send in DataContainer under tag 10.
 */
public class ClientItemRequestTest {

    /**
     * Written and read back, the ids, count, the one-byte download flag, the subscription period
     * (set by the three-argument constructor between item and version id) and the voucher return.
     */
    @Test
    public void requestComesBackThroughBytes() {
        ClientItemRequest q = new ClientItemRequest(5_000_000_000L, 12, 77L);
        q.uniqueId = "u-1";
        q.count = 2;
        q.continueInDownload = true;
        q.voucherCode = "SPRING";

        ClientItemRequest r = ObjectLoader.read(ClientItemRequest.class, q.getAsBytes());

        assertEquals(5_000_000_000L, r.itemId);
        assertEquals(77L, r.versionId);
        assertEquals("u-1", r.uniqueId);
        assertEquals(2, r.count);
        assertTrue(r.continueInDownload);
        assertEquals(12, r.subscriptionPeriodCode);
        assertEquals("SPRING", r.voucherCode);
    }

    /** Version 0 lacks the period and voucher (-1 and ""); version 1 adds only the period. */
    @Test
    public void olderVersionsKeepLaterFieldsAtDefaults() {
        for (int version = 0; version <= 1; version++) {
            ObjectWriter body = new ObjectWriter();
            body.writeLong(9L);
            body.writeLong(3L);
            body.writeString("u");
            body.writeInt(1);
            body.writeBoolean(false);
            if (version == 1) {
                body.writeInt(4);
            }

            ClientItemRequest r = ObjectLoader.read(ClientItemRequest.class, VersionedStream.frame(version, body));

            assertEquals(9L, r.itemId);
            assertEquals(3L, r.versionId);
            assertEquals(1, r.count);
            assertEquals(version == 0 ? -1 : 4, r.subscriptionPeriodCode);
            assertEquals("", r.voucherCode);
        }
    }
}
