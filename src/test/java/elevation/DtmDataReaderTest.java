package elevation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DtmDataReaderTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * A file under 20 MiB is held in memory with its bytes and no file reader; one of 20 MiB or
     * more is read from disk with no memory reader (ElevationProcessor.interpolate reads heights
     * from whichever is set, and releases both when a reader leaves its cache).
     */
    @Test
    public void readerIsChosenBySizeOfFile() throws Exception {
        File small = temp.newFile("N49E017.dtm");
        byte[] heights = {0x01, 0x2C, (byte) 0xFF, (byte) 0xFE};
        Files.write(small.toPath(), heights);

        DtmDataReader inMemory = new DtmDataReader(small);
        assertNull(inMemory.fileReader);
        assertArrayEquals(heights, inMemory.memoryReader.buffer);
        inMemory.memoryReader.position = 2;
        assertEquals(-2, inMemory.memoryReader.readShort());

        File large = temp.newFile("N50E017.dtm");
        try (RandomAccessFile raf = new RandomAccessFile(large, "rw")) {
            raf.setLength(20L * 1024 * 1024);
            raf.seek(20L * 1024 * 1024 - 2);
            raf.writeShort(300);
        }

        DtmDataReader fromDisk = new DtmDataReader(large);
        assertNull(fromDisk.memoryReader);
        assertNotNull(fromDisk.fileReader);
        fromDisk.fileReader.seek(20L * 1024 * 1024 - 2);
        assertEquals(300, fromDisk.fileReader.readShort());
        fromDisk.fileReader.close();
    }
}
