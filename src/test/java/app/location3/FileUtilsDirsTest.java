package app.location3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric because a refused folder is logged through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class FileUtilsDirsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Cache and export folders (CacheFileHelper, ExportTask, AttachmentExporter) are created with
     * all missing parents; a plain file in the way is refused (false, or IOException from
     * createDirectories), as is a null folder. The .nomedia marker goes only into an existing
     * folder.
     */
    @Test
    public void missingFoldersAreCreatedAndAFileInTheWayIsRefused() throws Exception {
        File cache = new File(temp.getRoot(), "cache/tiles/wms");
        assertTrue(FileUtils.ensureDirectory(cache));
        assertTrue(cache.isDirectory());
        assertTrue(FileUtils.ensureDirectory(cache));
        assertTrue(FileUtils.ensureParentDirectories(new File(temp.getRoot(), "export/kml/a.kml")));
        assertTrue(new File(temp.getRoot(), "export/kml").isDirectory());
        FileUtils.instance.createDirectories(new File(temp.getRoot(), "layers/one"));
        assertTrue(new File(temp.getRoot(), "layers/one").isDirectory());

        File blocker = temp.newFile("blocker");
        assertFalse(FileUtils.ensureDirectory(blocker));
        assertFalse(FileUtils.ensureParentDirectories(new File(blocker, "a.kml")));
        assertFalse(FileUtils.ensureDirectory(null));
        assertFalse(FileUtils.ensureParentDirectories(null));
        assertThrows(IOException.class, () -> FileUtils.instance.createDirectories(blocker));

        FileUtils.createNoMediaFile(cache);
        assertTrue(new File(cache, ".nomedia").isFile());
        File missing = new File(temp.getRoot(), "none");
        FileUtils.createNoMediaFile(missing);
        assertFalse(missing.exists());
    }

    /**
     * A KML export folder or an offline map folder is force-deleted with all its content, leaving
     * its parent and nothing else behind; a missing folder or a plain file is left alone.
     */
    @Test
    public void forceDeleteRemovesTheWholeFolderOnly() throws Exception {
        File parent = temp.newFolder("maps");
        File map = new File(parent, "offline");
        assertTrue(new File(map, "tiles/12").mkdirs());
        Files.write(new File(map, "tiles/12/1.png").toPath(), new byte[] {1, 2});
        Files.write(new File(map, "map.xml").toPath(), new byte[] {3});
        File keep = new File(parent, "keep.txt");
        Files.write(keep.toPath(), new byte[] {4});

        FileUtils.forceDeleteDirectory(map);
        assertEquals(Collections.singletonList("keep.txt"), Arrays.asList(parent.list()));

        FileUtils.forceDeleteDirectory(new File(parent, "none"));
        FileUtils.forceDeleteDirectory(keep);
        assertTrue(keep.isFile());
    }

    /**
     * Projects and tile caches are the subfolders of a folder (files not listed), and a path that
     * is not a folder gives null; a filtered listing keeps the entries the filter accepts, and a
     * missing folder lists as empty (ProjectsManager, TileCacheBase, CacheFileHelper).
     */
    @Test
    public void listingsSeparateFoldersAndApplyTheFilter() throws Exception {
        File base = temp.newFolder("projects");
        File a = new File(base, "a");
        File b = new File(base, "b");
        assertTrue(a.mkdir());
        assertTrue(b.mkdir());
        File note = new File(base, "note.txt");
        Files.write(note.toPath(), new byte[] {1});

        ArrayList<File> dirs = FileUtils.listSubDirectories(base);
        Collections.sort(dirs);
        assertEquals(Arrays.asList(a, b), dirs);
        assertNull(FileUtils.listSubDirectories(note));
        assertNull(FileUtils.listSubDirectories(new File(base, "none")));

        File[] txt = FileUtils.listFilesFiltered(base, f -> f.getName().endsWith(".txt"));
        assertArrayEquals(new File[] {note}, txt);
        assertEquals(3, FileUtils.listFilesFiltered(base, null).length);
        assertEquals(0, FileUtils.listFilesFiltered(new File(base, "none"), null).length);
    }

    /**
     * Zipping (ArchiveUtils) writes several files into one stream, so copyFileToStream leaves it
     * open, and refuses a missing file; unzipping (ArchiveEntryAction) joins the entry's path
     * parts, skipping the blank ones from "a//b" or a folder entry's trailing "/".
     */
    @Test
    public void archiveHelpersKeepTheStreamOpenAndSkipBlankPathParts() throws Exception {
        File one = temp.newFile("one.txt");
        File two = temp.newFile("two.txt");
        Files.write(one.toPath(), "A1".getBytes(StandardCharsets.UTF_8));
        Files.write(two.toPath(), "B2".getBytes(StandardCharsets.UTF_8));
        boolean[] closed = {false};
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        FileUtils.copyFileToStream(one, out, null);
        FileUtils.copyFileToStream(two, out, null);
        assertEquals("A1B2", out.toString("UTF-8"));
        assertFalse(closed[0]);
        assertThrows(IOException.class,
                () -> FileUtils.copyFileToStream(new File(temp.getRoot(), "none"), out, null));

        File root = temp.getRoot();
        assertEquals(new File(root, "a/b/c.txt"), FileUtils.joinPaths(root, "a", "", "b", " ", "c.txt"));
        assertEquals(new File(root, "dir"), FileUtils.joinPaths(root, "dir", ""));
    }
}
