package com.dradenia.locus.api.v1.server.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Download metadata that DataContainer (tag 15) gives ActionDownloadStore: the URL to fetch and
 * the resumable flag that decides whether checkFreeSpace also counts the unpacked size.
 */
public class StoreDownloadMetadataTest {

    /** The URL, the file name and each of the two flags come back in their own place. */
    @Test
    public void urlNameAndFlagsComeBackUnswapped() {
        for (boolean resumable : new boolean[] {true, false}) {
            StoreDownloadMetadata m = new StoreDownloadMetadata();
            m.downloadUrl = "https://example.invalid/dl?id=5&t=x";
            m.fileName = "alps.zip";
            m.resumable = resumable;
            m.verified = !resumable;

            StoreDownloadMetadata read = new StoreDownloadMetadata();
            read.read(m.getAsBytes());

            assertEquals("https://example.invalid/dl?id=5&t=x", read.downloadUrl);
            assertEquals("alps.zip", read.fileName);
            assertEquals(resumable, read.resumable);
            assertEquals(!resumable, read.verified);
        }
    }
}
