package com.dradenia.locus.api.v1.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.util8.ObjectWriter;
import app.util8.VersionedStream;
import serialization.ObjectLoader;

import org.junit.Test;

/**
 * The licence-library check that DataContainer carries under tag 11 (read back there with
 * {@code read}); ShapeHandler takes its key fields from it.
 */
public class ClientLicenseLibCheckTest {

    /**
     * Version 0 body: result code, licence status, then app name, app version, device id, licence
     * key, e-mail, package name and signature, each field read back into its own place.
     */
    @Test
    public void checkComesBackThroughBytesInFieldOrder() {
        ClientLicenseLibCheck c = new ClientLicenseLibCheck();
        c.resultCode = 3;
        c.licenseStatus = 7;
        c.appName = "app";
        c.appVersion = "2.1";
        c.deviceId = "dev";
        c.licenseKey = "KEY";
        c.userEmail = "a@b.c";
        c.packageName = "pkg";
        c.signature = "sig";

        ObjectWriter body = new ObjectWriter();
        body.writeInt(3);
        body.writeInt(7);
        for (String s : new String[] {"app", "2.1", "dev", "KEY", "a@b.c", "pkg", "sig"}) {
            body.writeString(s);
        }
        assertArrayEquals(VersionedStream.frame(0, body), c.getAsBytes());

        ClientLicenseLibCheck r = ObjectLoader.read(ClientLicenseLibCheck.class, c.getAsBytes());
        assertEquals(3, r.resultCode);
        assertEquals(7, r.licenseStatus);
        assertEquals("app", r.appName);
        assertEquals("2.1", r.appVersion);
        assertEquals("dev", r.deviceId);
        assertEquals("KEY", r.licenseKey);
        assertEquals("a@b.c", r.userEmail);
        assertEquals("pkg", r.packageName);
        assertEquals("sig", r.signature);
    }
}
