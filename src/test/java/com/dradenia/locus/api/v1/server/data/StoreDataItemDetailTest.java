package com.dradenia.locus.api.v1.server.data;

import static org.junit.Assert.assertEquals;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import java.util.Arrays;

import org.junit.Test;

/**
 * Item detail as DataContainer (tag 5) reads it, and as ItemStateChangedContainer reads it from
 * old stored purchase-state data.
 */
public class StoreDataItemDetailTest {

    private static StoreDataItemDetail detail() {
        StoreDataItemDetail d = new StoreDataItemDetail();
        d.dataId.providerId = "osm";
        d.dataId.itemId = 4242L;
        d.name = "Alps";
        d.activeVersionId = 77L;
        d.managed = true;
        d.itemAlias = "alps";
        d.canBeWelcomePresent = true;
        d.sortOrder = 3;
        d.description = "Vector map";
        StoreItemVersion v = new StoreItemVersion();
        v.versionId = 77L;
        v.storeItemFile.fileName = "alps.zip";
        v.storeItemFile.fileSize = 5_000_000_000L;
        d.storeItemVersions.add(v);
        d.imgUrls.addAll(Arrays.asList("a.png", "b.png"));
        return d;
    }

    /** The full current layout comes back with base fields, versions, images and the late fields. */
    @Test
    public void currentLayoutComesBackWhole() {
        StoreDataItemDetail d = detail();
        d.itemArea = "AT,CH";
        d.terms = "CC-BY-SA";
        d.bonusCoins = 12.5f;

        StoreDataItemDetail read = new StoreDataItemDetail();
        read.read(d.getAsBytes());

        assertEquals(4242L, read.dataId.itemId);
        assertEquals(77L, read.activeVersionId);
        assertEquals(true, read.managed);
        assertEquals("alps", read.itemAlias);
        assertEquals(true, read.canBeWelcomePresent);
        assertEquals(3, read.sortOrder);
        assertEquals(1, read.storeItemVersions.size());
        assertEquals(5_000_000_000L, ((StoreItemVersion) read.storeItemVersions.get(0)).storeItemFile.fileSize);
        assertEquals(Arrays.asList("a.png", "b.png"), read.imgUrls);
        assertEquals("AT,CH", read.itemArea);
        assertEquals("CC-BY-SA", read.terms);
        assertEquals(12.5f, read.bonusCoins, 0f);
    }

    /**
     * A version 0 or 1 stream (no itemArea, terms, bonusCoins; version 0 also no subscriptions)
     * keeps the defaults for the missing fields and still gives the item and version ids; the data
     * stored after it stays readable.
     */
    @Test
    public void olderStreamKeepsDefaultsForLaterFields() {
        ObjectWriter full = new ObjectWriter();
        detail().writeObject(full); // itemArea and terms empty: trailing 4 + 4 + 4 bytes
        byte[] all = full.toByteArray();
        for (int version = 0; version <= 1; version++) {
            int cut = version == 0 ? 16 : 12; // version 0 also lacks the subscription count
            ObjectWriter stream = new ObjectWriter();
            stream.writeInt(version);
            stream.writeInt(all.length - cut);
            stream.write(all, 0, all.length - cut);
            stream.writeString("tag|1");
            stream.writeInt(1_000_000); // data that follows, such as the container's kind

            ObjectReader reader = new ObjectReader(stream.toByteArray());
            StoreDataItemDetail read = new StoreDataItemDetail();
            read.read(reader);

            assertEquals(4242L, read.dataId.itemId);
            assertEquals(77L, read.activeVersionId);
            assertEquals(Arrays.asList("a.png", "b.png"), read.imgUrls);
            assertEquals(0, read.storeItemSubscriptions.size());
            assertEquals("", read.itemArea);
            assertEquals("", read.terms);
            assertEquals(-1f, read.bonusCoins, 0f);
            assertEquals("tag|1", reader.readString());
            assertEquals(1_000_000, reader.readInt());
        }
    }
}
