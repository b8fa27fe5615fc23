package app.location3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Titles become file names (CopyFilesTask, KmlExporter icon names): ends trimmed, inner
     * whitespace to "_", ":" to "-", path separators and other symbols dropped, letters of any
     * script kept; an empty title becomes "Data".
     */
    @Test
    public void sanitizedNamesKeepOnlySafeCharacters() {
        assertEquals("My_file-_v1.txt", FileUtils.sanitizeFileName("  My file: v1?.txt "));
        assertEquals("..etcpasswd", FileUtils.sanitizeFileName("../etc/passwd"));
        assertEquals("C-Přítok,_1", FileUtils.sanitizeFileName("C:\\Přítok,\t1*"));
        assertEquals("Data", FileUtils.sanitizeFileName(""));
    }

    /**
     * The import picks its reader by the lower-cased text after the last dot of the file name,
     * ignoring dots in folder names, with "/" and "\" both as separators; exports name their KMZ
     * by the base name (FileImporter, KmlExporter).
     */
    @Test
    public void extensionAndBaseNameComeFromTheLastDotOfTheFileName() {
        assertEquals("gpx", FileUtils.getExtension("/sdcard/Download/Trip.GPX"));
        assertEquals("gz", FileUtils.getExtension("a/b.tar.gz"));
        assertEquals("", FileUtils.getExtension("maps.v2/README"));
        assertEquals("kml", FileUtils.getExtension("C:\\data.old\\area.kml"));

        assertEquals("a/b.tar", FileUtils.removeExtension("a/b.tar.gz"));
        assertEquals("maps.v2/README", FileUtils.removeExtension("maps.v2/README"));
        assertEquals("Field trip", FileUtils.getBaseName("/exports/2024.06/Field trip.kml"));
        assertEquals("area.kml", FileUtils.getFileName("C:\\data.old\\area.kml"));
    }

    /**
     * An export path never replaces an existing file unless overwrite is on: the first free
     * "_001", "_002" ... suffix is taken. The name is sanitized, the ending may come with or
     * without its dot, and a blank ending is refused (KmlExporter's KMZ path).
     */
    @Test
    public void exportPathTakesTheFirstFreeNumberedName() throws Exception {
        File dir = temp.newFolder("export");
        String path = dir.getPath();
        assertEquals(new File(dir, "Field_trip.kmz").getAbsolutePath(),
                FileUtils.filePath(path, "Field trip", ".kmz", false));

        assertTrue(new File(dir, "Field_trip.kmz").createNewFile());
        assertEquals(new File(dir, "Field_trip_001.kmz").getAbsolutePath(),
                FileUtils.filePath(path, "Field trip", "kmz", false));
        assertTrue(new File(dir, "Field_trip_001.kmz").createNewFile());
        assertEquals(new File(dir, "Field_trip_002.kmz").getAbsolutePath(),
                FileUtils.filePath(path, "Field trip", ".kmz", false));
        assertEquals(new File(dir, "Field_trip.kmz").getAbsolutePath(),
                FileUtils.filePath(path, "Field trip", ".kmz", true));

        assertThrows(IOException.class, () -> FileUtils.filePath(path, "Field trip", " ", false));
    }

    /**
     * Clearing a directory (export and cache folders) removes all files and subfolders but keeps
     * the folder; deleting it with deleteSelf removes it too. A symbolic link inside is not
     * followed, so files outside the tree survive; the link stays and the result is false.
     */
    @Test
    public void deleteDirectoryEmptiesOrRemovesTheTreeButNeverFollowsLinks() throws Exception {
        File dir = temp.newFolder("cache");
        new File(dir, "a.txt").createNewFile();
        File sub = new File(dir, "tiles/12");
        assertTrue(sub.mkdirs());
        new File(sub, "b.png").createNewFile();

        assertTrue(FileUtils.deleteDirectory(dir, false));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);

        new File(dir, "c.txt").createNewFile();
        assertTrue(FileUtils.deleteDirectory(dir, true));
        assertFalse(dir.exists());
        assertTrue(FileUtils.deleteQuietly(dir, true));

        File outside = temp.newFolder("user-maps");
        File kept = new File(outside, "kept.map");
        kept.createNewFile();
        File linked = temp.newFolder("linked");
        new File(linked, "d.txt").createNewFile();
        Files.createSymbolicLink(new File(linked, "maps").toPath(), outside.toPath());
        assertFalse(FileUtils.deleteDirectory(linked, true));
        assertTrue(kept.exists());
        assertFalse(new File(linked, "d.txt").exists());
    }
}
