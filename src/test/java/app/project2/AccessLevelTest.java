package app.project2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AccessLevelTest {

    /**
     * Flags per level, given as read, edit, export: ProjectsManager drops projects over the
     * limit to EXPORT, which Project.kt must refuse to load (canRead false) and never mark
     * opened for editing (canEdit false); only FULL may edit.
     */
    @Test
    public void onlyFullEditsAndExportCannotRead() {
        boolean[][] expected = {
                // canRead, canEdit, canExport
                {true, false, false},  // READ
                {false, false, true},  // EXPORT
                {true, false, true},   // READ_EXPORT
                {true, true, true},    // FULL
        };
        AccessLevel[] levels = AccessLevel.values();
        assertEquals(expected.length, levels.length);
        for (int i = 0; i < levels.length; i++) {
            AccessLevel l = levels[i];
            assertArrayEquals(l.name(), expected[i], new boolean[] {l.canRead, l.canEdit, l.canExport});
        }
    }

    /**
     * Project.kt stores the default permission by key and reads it back by matching the key
     * against every level; the keys are the stored strings and each finds its own level.
     */
    @Test
    public void storedKeysFindTheirLevel() {
        String[] keys = {"read", "export", "read_export", "full"};
        for (int i = 0; i < keys.length; i++) {
            AccessLevel found = null;
            for (AccessLevel p : AccessLevel.values()) {
                if (p.key.equals(keys[i])) {
                    found = p;
                    break;
                }
            }
            assertEquals(AccessLevel.values()[i], found);
        }
    }
}
