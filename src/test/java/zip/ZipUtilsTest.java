/*
 * Packs one layer folder with ZipUtils.zipFiles and reads the archive back with
 * ZipUtils.readEntries. Entry names are relative to the folder's parent, so "export" does not
 * appear in them. The folder gets its own "Wells/" entry before its file. The zipFiles callback is
 * expected to report only the file.
 */
package zip;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** An export of several layers packs each layer's folder with its files. */
    @Test
    public void layerFoldersArePackedWithTheirFiles() throws Exception {
        File layer = temp.newFolder("export", "Wells");
        Files.write(new File(layer, "wells.kml").toPath(), "<kml/>".getBytes(StandardCharsets.UTF_8));
        File zip = new File(temp.getRoot(), "export.zip");

        List<String> added = new ArrayList<>();
        // A Kotlin lambda called from Java must return Unit.INSTANCE explicitly.
        ZipUtils.zipFiles(Arrays.asList(layer), zip, file -> {
            added.add(file.getName());
            return kotlin.Unit.INSTANCE;
        });

        List<String> entries = new ArrayList<>();
        try (InputStream input = new FileInputStream(zip)) {
            ZipUtils.readEntries(input, entry -> {
                entries.add(entry.getName());
                return kotlin.Unit.INSTANCE;
            });
        }
        // The expected order is the folder entry first, then its file.
        assertEquals(Arrays.asList("Wells/", "Wells/wells.kml"), entries);
        assertEquals(Arrays.asList("wells.kml"), added);
    }
}
