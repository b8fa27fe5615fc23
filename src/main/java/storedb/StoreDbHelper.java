/*
 * Creates the schema of a SQLite database, two tables store_items and store_item_files each with
 * an index, through the SQLiteOpenHelper lifecycle; upgrades and downgrades leave the schema
 * unchanged.
 */
package storedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util4.AppUtils;

public final class StoreDbHelper extends SQLiteOpenHelper {
    public static StoreDbHelper instance;
    
    public StoreDbHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Each table is created only when AppUtils.hasTable reports it absent, while its index
        // uses IF NOT EXISTS, so a table that already exists still gets its index.
        if (!AppUtils.hasTable(sQLiteDatabase, "store_items")) {
            sQLiteDatabase.execSQL("CREATE TABLE store_items (id INTEGER PRIMARY KEY AUTOINCREMENT, item_id INTEGER, version_id INTEGER);");
        }
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS store_items_idx ON store_items (item_id,version_id);");
        if (!AppUtils.hasTable(sQLiteDatabase, "store_item_files")) {
            sQLiteDatabase.execSQL("CREATE TABLE store_item_files (id INTEGER PRIMARY KEY AUTOINCREMENT, parent_id INTEGER, relative_path TEXT, size INTEGER);");
        }
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS store_files_idx ON store_item_files (parent_id);");
    }

    /**
     * An empty body replaces the base behaviour, which throws on a downgrade, so opening with a
     * lower version keeps the existing data and schema.
     */
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
