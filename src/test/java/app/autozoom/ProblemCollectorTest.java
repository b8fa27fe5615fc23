package app.autozoom;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Map files OfflineMapManager could not open, listed once per file for the problems dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProblemCollectorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A second report of the same file under another spelling of its path is dropped and the first
     * name kept; another file is added.
     */
    @Test
    public void keepsOneEntryPerCanonicalPath() throws Exception {
        File dir = tmp.newFolder("maps");
        tmp.newFolder("maps", "sub");
        File map = new File(dir, "a.map");
        File sameMap = new File(new File(dir, "sub/.."), "a.map");
        File other = new File(dir, "b.map");

        ProblemCollector collector = new ProblemCollector();
        collector.addProblem(map, "first");
        collector.addProblem(sameMap, "second");
        collector.addProblem(other, "third");

        assertEquals(2, collector.problems.size());
        assertEquals("first", collector.problems.get(0).name);
        assertEquals(other, collector.problems.get(1).file);
    }
}
