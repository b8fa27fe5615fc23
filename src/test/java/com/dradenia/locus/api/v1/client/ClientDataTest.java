package com.dradenia.locus.api.v1.client;

import static org.junit.Assert.assertEquals;

import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import serialization.ObjectLoader;

import org.junit.Test;

/**
 * The client data of a v1 server request (ServerHelper.createClientData, sent in DataContainer and
 * read back there under tag 2), through the app's own binary writer and reader.
 */
public class ClientDataTest {

    /** The eight fields every version carries. */
    private static ObjectWriter baseBody() {
        ObjectWriter w = new ObjectWriter();
        w.writeLong(1_700_000_000_123L);
        w.writeInt(1077);
        w.writeString("com.example.maps");
        w.writeInt(2);
        w.writeInt(6);
        w.writeLong(4_102_444_800_000L);
        w.writeString("dev-9");
        w.writeString("Pixel 7");
        return w;
    }

    /**
     * Written and read back, every field returns in its own place, longs beyond int range kept,
     * with the removed int slot between device model and OS version skipped.
     */
    @Test
    public void allFieldsComeBackThroughBytes() {
        ClientData d = new ClientData();
        d.timestamp = 1_700_000_000_123L;
        d.appVersion = 1077;
        d.appPackage = "com.example.maps";
        d.platform = 2;
        d.flags = 6;
        d.expiration = 4_102_444_800_000L;
        d.deviceId = "dev-9";
        d.deviceModel = "Pixel 7";
        d.osVersion = "14";
        d.language = "cs";
        d.setAccountType("dradenia");
        d.signature = "sig";
        d.token = "tok";
        d.email = "žluť@example.com";

        ClientData r = ObjectLoader.read(ClientData.class, d.getAsBytes());
        assertEquals(1_700_000_000_123L, r.timestamp);
        assertEquals(1077, r.appVersion);
        assertEquals("com.example.maps", r.appPackage);
        assertEquals(2, r.platform);
        assertEquals(6, r.flags);
        assertEquals(4_102_444_800_000L, r.expiration);
        assertEquals("dev-9", r.deviceId);
        assertEquals("Pixel 7", r.deviceModel);
        assertEquals("14", r.osVersion);
        assertEquals("cs", r.language);
        assertEquals("dradenia", r.accountType);
        assertEquals("sig", r.signature);
        assertEquals("tok", r.token);
        assertEquals("žluť@example.com", r.email);
    }

    /**
     * Older streams: version 0 has no removed int slot and ends after the device model; version 2
     * has the slot and OS version and language. Fields a version lacks keep the defaults (account
     * type "google", empty signature, token and email).
     */
    @Test
    public void olderVersionsReadTheirFieldsAndKeepDefaults() {
        ClientData v0 = new ClientData();
        v0.read(VersionedStream.frame(0, baseBody()));
        assertEquals(1_700_000_000_123L, v0.timestamp);
        assertEquals(4_102_444_800_000L, v0.expiration);
        assertEquals("Pixel 7", v0.deviceModel);
        assertEquals("", v0.osVersion);
        assertEquals("google", v0.accountType);

        ObjectWriter body2 = baseBody();
        body2.writeInt(0);
        body2.writeString("9");
        body2.writeString("de");
        ClientData v2 = new ClientData();
        v2.read(VersionedStream.frame(2, body2));
        assertEquals("Pixel 7", v2.deviceModel);
        assertEquals("9", v2.osVersion);
        assertEquals("de", v2.language);
        assertEquals("google", v2.accountType);
        assertEquals("", v2.signature);
        assertEquals("", v2.token);
        assertEquals("", v2.email);
    }
}
