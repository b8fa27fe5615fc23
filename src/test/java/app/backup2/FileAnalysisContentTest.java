package app.backup2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileAnalysisContentTest {

    /**
     * Of the entries of a backup archive, the folder list holds each parent folder once, in first
     * seen order, and drops top-level files (the projects and templates providers look for
     * "projects/" and "templates/" there); the entry list stays whole for the settings provider.
     */
    @Test
    public void foldersAreDistinctParentsAndTopLevelFilesStayOnlyInEntries() {
        List<String> entries = Arrays.asList(
                "projects/a.db", "projects/b.db", "templates/forms/x.xml", "settings.json", "projects/");
        FileAnalysisContent content = new FileAnalysisContent(entries);

        assertEquals(Arrays.asList("projects/", "templates/forms/"), content.fileNames);
        assertEquals(entries, content.files);
    }
}
