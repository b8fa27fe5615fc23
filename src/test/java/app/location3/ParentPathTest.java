package app.location3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParentPathTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Import and download folders (FileAnalysisContent, ImportSession) are the path up to and
     * including its last separator, '/' or '\'; a path ending in a separator is already a folder,
     * and a bare name has none (null).
     */
    @Test
    public void parentPathEndsAtTheLastSeparator() {
        assertEquals("maps/europe/", FileUtils.getParentPath("maps/europe/cz.map"));
        assertEquals("C:\\maps\\", FileUtils.getParentPath("C:\\maps\\cz.map"));
        assertEquals("maps/europe/", FileUtils.getParentPath("maps/europe/"));
        assertNull(FileUtils.getParentPath("cz.map"));
    }

    /**
     * A map folder's depth (OfflineMapManager rejects depth 1 or less) counts its existing parent
     * folders up to the root; a missing path gives -1.
     */
    @Test
    public void depthCountsExistingParentsAndMissingIsMinusOne() throws Exception {
        File dir = temp.newFolder("a", "b");
        int rootDepth = FileUtils.getDirectoryDepthOf(temp.getRoot());

        assertEquals(rootDepth + 2, FileUtils.getDirectoryDepthOf(dir));
        assertEquals(0, FileUtils.getDirectoryDepthOf(new File("/")));
        assertEquals(-1, FileUtils.getDirectoryDepthOf(new File(dir, "missing")));
    }
}
