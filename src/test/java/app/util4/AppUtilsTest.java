/*
 * Checks the SQLite helpers in AppUtils against a real in-memory database: table and column
 * lookups, a filtered query, and the SHA-1 hex helper. The database is created, filled with two
 * rows, queried, then closed.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** Database upgrades decide on hasTable/hasColumn; queries run with the caller's filter. */
    @Test
    public void findsTablesAndColumnsAndQueriesRows() {
        // A null path gives an in-memory database that disappears when it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE tracks (_id INTEGER PRIMARY KEY, start_time INTEGER, name TEXT)");
        db.execSQL("INSERT INTO tracks (start_time, name) VALUES (10, 'a'), (20, 'b')");

        assertTrue(AppUtils.hasTable(db, "tracks"));
        assertFalse(AppUtils.hasTable(db, "store_items"));
        assertTrue(AppUtils.hasColumn(db, "tracks", "start_time"));
        assertFalse(AppUtils.hasColumn(db, "tracks", "total_time"));

        // Only the row with start_time 20 passes "start_time > 15", so the cursor holds one row
        // whose single requested column is "b".
        try (Cursor c = AppUtils.queryTable(db, "tracks", new String[] {"name"}, "start_time > 15", 504)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("b", c.getString(0));
        }
        db.close();
    }

    /** Cache keys and file names are built from SHA-1 hex of the source. */
    @Test
    public void sha1HexGivesLowercaseHexDigest() {
        // The expected value is the SHA-1 digest of "abc", written as 40 lowercase hex digits.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", AppUtils.sha1Hex("abc"));
    }
}
