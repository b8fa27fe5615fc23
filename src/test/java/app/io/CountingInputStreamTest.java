package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.model.DownloadCallback;
import okhttp3.Call;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CountingInputStreamTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<Long> progress = new ArrayList<>();

    private final DownloadCallback callback = new DownloadCallback() {
        @Override public void onCallStarted(Call call) { }
        @Override public void onProgress(long downloadedSize) { progress.add(downloadedSize); }
        @Override public void onMessage(String text) { }
    };

    private CountingInputStream open(int size) throws IOException {
        File file = tmp.newFile("upload.bin");
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) i;
        Files.write(file.toPath(), data);
        return new CountingInputStream(callback, size, new FileInputStream(file));
    }

    /**
     * The Dropbox upload stream counts every byte passed on by single reads, block reads and skips,
     * and end of stream (-1) adds nothing; a block read reports the count reached before it, so the
     * read that meets the end of the stream reports the whole size (upload progress).
     */
    @Test
    public void countsBytesOfReadsAndSkipsButNotEndOfStream() throws IOException {
        try (CountingInputStream in = open(10)) {
            assertEquals(0, in.read());
            byte[] buf = new byte[8];
            assertEquals(4, in.read(buf, 2, 4));
            assertArrayEquals(new byte[]{0, 0, 1, 2, 3, 4, 0, 0}, buf);
            assertEquals(3L, in.skip(3));
            assertEquals(8L, in.bytesRead);
            assertEquals(2, in.read(buf, 0, 8));
            assertEquals(-1, in.read());
            assertEquals(-1, in.read(buf, 0, 8));
            assertEquals(10L, in.bytesRead);
            assertEquals(List.of(1L, 8L, 10L), progress);
        }
    }

    /**
     * reset fails with "Mark not supported" on a file stream and leaves the count as it was, so an
     * upload retry cannot rewind the progress to a wrong position.
     */
    @Test
    public void resetOnFileStreamFailsAndKeepsTheCount() throws IOException {
        try (CountingInputStream in = open(4)) {
            in.mark(100);
            in.read();
            IOException e = assertThrows(IOException.class, in::reset);
            assertEquals("Mark not supported", e.getMessage());
            assertEquals(1L, in.bytesRead);
        }
    }
}
