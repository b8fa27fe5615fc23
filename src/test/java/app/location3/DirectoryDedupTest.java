package app.location3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryDedupTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Storage roots and map folders reached by two paths count once, the first path kept (a probe
     * file written through one path is found through the other); other folders stay in order, and
     * no probe file is left behind.
     */
    @Test
    public void sameFolderByAnotherPathCountsOnce() throws Exception {
        File maps = temp.newFolder("storage", "maps");
        File other = temp.newFolder("storage", "tracks");
        File alias = new File(new File(maps, "../maps"), ".");
        ArrayList<File> dirs = new ArrayList<>(Arrays.asList(maps, other, alias));

        ArrayList<File> unique = FileUtils.makeDirectoriesUnique(dirs);

        assertEquals(Arrays.asList(maps, other), unique);
        assertEquals(0, maps.list().length);
        assertEquals(0, other.list().length);
    }

    /** Fewer than two folders come back as the same list, untouched. */
    @Test
    public void singleFolderListIsReturnedAsIs() throws Exception {
        ArrayList<File> one = new ArrayList<>(Arrays.asList(temp.newFolder("maps")));
        assertTrue(FileUtils.makeDirectoriesUnique(one) == one);
        assertEquals(1, one.size());
    }

    /**
     * A folder the probe cannot write in (a read-only card; here one not created yet) named by two
     * paths still counts once: the canonical-path pass drops the second path.
     */
    @Test
    public void unprobedFolderByAnotherPathCountsOnce() {
        File card = new File(temp.getRoot(), "sd/maps");
        File alias = new File(temp.getRoot(), "sd/x/../maps");
        ArrayList<File> dirs = new ArrayList<>(Arrays.asList(card, alias));

        assertEquals(Arrays.asList(card), FileUtils.makeDirectoriesUnique(dirs));
    }
}
