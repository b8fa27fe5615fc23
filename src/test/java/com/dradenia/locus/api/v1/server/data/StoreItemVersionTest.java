package com.dradenia.locus.api.v1.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

/**
 * The version entry that the store download job (ActionDownloadStore.checkFreeSpace,
 * doActionAfterDownload, DownloadPartAction) takes file name, sizes and unpack actions from.
 */
public class StoreItemVersionTest {

    /**
     * The file description (both sizes above 4 GB, hash, destination, the three action flags each
     * in its own place) and the APK-type map come back as written.
     */
    @Test
    public void fileDescriptionAndApkTypesComeBack() {
        StoreItemVersion v = new StoreItemVersion();
        v.versionId = 9L;
        v.versionName = "2024.05";
        v.created = 1_700_000_000_000L;
        v.supportedApkTypes.put(1, 3);
        v.supportedApkTypes.put(2, 0);
        StoreItemFile f = v.storeItemFile;
        f.fileName = "alps.zip";
        f.fileSize = 4_500_000_000L;
        f.fileSizeFinal = 9_000_000_001L;
        f.md5Hash = "d41d8cd98f00b204e9800998ecf8427e";
        f.destination = "mapsVector";
        f.actionUnpack = true;
        f.actionDeleteSource = false;
        f.actionRefreshMapsVector = true;

        StoreItemVersion read = new StoreItemVersion();
        read.read(v.getAsBytes());

        assertEquals(9L, read.versionId);
        assertEquals("2024.05", read.versionName);
        assertEquals(1_700_000_000_000L, read.created);
        HashMap<Integer, Integer> apk = new HashMap<>();
        apk.put(1, 3);
        apk.put(2, 0);
        assertEquals(apk, read.supportedApkTypes);
        StoreItemFile rf = read.storeItemFile;
        assertEquals("alps.zip", rf.fileName);
        assertEquals(4_500_000_000L, rf.fileSize);
        assertEquals(9_000_000_001L, rf.fileSizeFinal);
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", rf.md5Hash);
        assertEquals("mapsVector", rf.destination);
        assertTrue(rf.actionUnpack);
        assertFalse(rf.actionDeleteSource);
        assertTrue(rf.actionRefreshMapsVector);
    }

    /** A null APK-type map is written as none and reads back as an empty map, not null. */
    @Test
    public void nullApkTypesReadBackEmpty() {
        StoreItemVersion v = new StoreItemVersion();
        v.supportedApkTypes = null;
        v.storeItemFile.fileName = "a.zip";

        StoreItemVersion read = new StoreItemVersion();
        read.read(v.getAsBytes());

        assertTrue(read.supportedApkTypes.isEmpty());
        assertEquals("a.zip", read.storeItemFile.fileName);
    }
}
