package app.location3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMoveTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A move (attachment panel, cache file helper) never overwrites: an existing target, a missing
     * source or a folder as source fails and leaves both places as they were; otherwise the
     * content ends at the target and the source is gone.
     */
    @Test
    public void moveNeverOverwritesAndLeavesNoSourceBehind() throws Exception {
        File photo = temp.newFile("photo.jpg");
        Files.write(photo.toPath(), bytes("new shot"));
        File taken = temp.newFile("taken.jpg");
        Files.write(taken.toPath(), bytes("older shot"));

        assertThrows(IOException.class, () -> FileUtils.moveFile(photo, taken));
        assertArrayEquals(bytes("new shot"), Files.readAllBytes(photo.toPath()));
        assertArrayEquals(bytes("older shot"), Files.readAllBytes(taken.toPath()));

        assertThrows(FileNotFoundException.class,
                () -> FileUtils.moveFile(new File(temp.getRoot(), "none.jpg"), new File(temp.getRoot(), "x.jpg")));
        File folder = temp.newFolder("media");
        assertThrows(IOException.class, () -> FileUtils.moveFile(folder, new File(temp.getRoot(), "media2")));
        assertTrue(folder.isDirectory());

        File target = new File(folder, "photo.jpg");
        FileUtils.moveFile(photo, target);
        assertFalse(photo.exists());
        assertArrayEquals(bytes("new shot"), Files.readAllBytes(target.toPath()));
    }

    /**
     * A verified copy (KML and attachment export) gives the same bytes and keeps the source's
     * modification time.
     */
    @Test
    public void verifiedCopyKeepsBytesAndModificationTime() throws Exception {
        File src = temp.newFile("track.gpx");
        Files.write(src.toPath(), bytes("<gpx><trk/></gpx>"));
        assertTrue(src.setLastModified(1_600_000_000_000L));
        File dest = new File(temp.getRoot(), "copy.gpx");

        FileUtils.copyFileVerified(src, dest);

        assertArrayEquals(Files.readAllBytes(src.toPath()), Files.readAllBytes(dest.toPath()));
        assertEquals(src.lastModified(), dest.lastModified());
        assertTrue(src.exists());
    }
}
