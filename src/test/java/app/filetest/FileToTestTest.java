package app.filetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToTestTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Storage roots are compared by canonical path: a link is followed to its target's canonical
     * path and marked as a link; a missing path keeps its absolute form and is neither a link nor
     * writable.
     */
    @Test
    public void linkResolvesToTargetAndMissingPathStaysAbsolute() throws Exception {
        File real = tmp.newFolder("real");
        File link = new File(tmp.getRoot(), "link");
        Files.createSymbolicLink(link.toPath(), real.toPath());

        FileToTest linked = new FileToTest(link);
        assertTrue(linked.exists);
        assertTrue(linked.isSymlink);
        assertEquals(real.getCanonicalPath(), linked.fileCanonical);
        assertTrue(linked.isWritable);

        File missing = new File(tmp.getRoot(), "gone/../none");
        FileToTest absent = new FileToTest(missing);
        assertFalse(absent.exists);
        assertFalse(absent.isSymlink);
        assertFalse(absent.isWritable);
        assertEquals(missing.getAbsolutePath(), absent.fileCanonical);
    }
}
