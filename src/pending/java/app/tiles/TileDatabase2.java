/*
 * Wraps an SQLite tile store that holds a tiles table of images keyed by x, y, z (and a type
 * column when typed), plus map metadata kept either in a key/value meta table or in an info table.
 * ensureSchema runs from onCreate, onUpgrade or onOpen and sets hasMetaTable and hasTypesTable.
 * The metadata readers and writers then use hasMetaTable to choose between meta and info. Writes
 * get their handle from openWritable, which yields null unless the instance was built writable, so
 * writers on a read-only instance log and return. The created flag lets onOpen skip a second
 * schema pass after onCreate or onUpgrade has already run one.
 */
package app.tiles;



import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.autozoom.ProblemCollector;
import app.backup4.LocusWorkerBase;
import app.collections2.ListUtils;
import app.common.AppContext;
import app.database.BaseDbHelper;
import app.format.HtmlFormatter;
import app.io.StreamCloser;
import app.messages.MessageBuilder;
import app.parse.ValueParser;
import app.shape.TileQuery;
import app.strings.StringConcat;
import app.text.StringUtils;
import app.util4.AppUtils;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import locus.api.objects.extra.Location;

public final class TileDatabase2 extends BaseDbHelper {

    /**
     * Columns read for one tile, matching the s and image values that saveTile2 stores.
     */
    public static final String[] TILE_COLUMNS = {"s", "image"};

    /** {@link #TILE_COLUMNS} under the name the tile reader uses. */
    public static final String[] columns = TILE_COLUMNS;

    /**
     * Comes from localTiles and cannot change later. It gates openWritable, table creation in
     * ensureSchema and every setter.
     */
    public final boolean writable;
    /** Same as {@link #writable}, under the name the tile reader reads. */
    public final boolean canWrite;
    /**
     * True only when a meta table with both key and value columns exists. It is recomputed by
     * ensureSchema.
     */
    public boolean hasMetaTable;
    /**
     * Decides whether a tiles table created by ensureSchema gets a type column that is part of its
     * primary key.
     */
    public final boolean typed;
    /**
     * While false, onOpenError records nothing. isAvailable turns it off around its probe.
     */
    public boolean reportErrors;
    /**
     * Set by onCreate and onUpgrade so that the following onOpen skips ensureSchema. onOpen then
     * clears it, so later opens check again.
     */
    public boolean created;
    /**
     * True only when a types table has id, level, name, switchable and initial_visibility columns.
     */
    public boolean hasTypesTable;

    public TileDatabase2(
            final int mode,
            final String path,
            final boolean localTiles,
            final boolean typed
    ) {
        super((LocusWorkerBase) AppContext.getApp(),
                new File(path),
                3);
        // when bit 4 of the mode is set, typed falls back to false
        this.typed = !((mode & 4) == 4) && typed;
        this.writable = localTiles;
        this.canWrite = this.writable;
        // Open errors are reported by default. Only isAvailable suspends this.
        this.reportErrors = true;
    }

    @Override
    public void onConfigure(final SQLiteDatabase db) {
        // Turns auto-vacuum off on each configure. The cursor is closed at once because no rows
        // are needed.
        db.rawQuery("PRAGMA auto_vacuum = NONE;", null).close();
    }

    /**
     * Reads the zoom list as a semicolon-separated string, either from the meta key "zooms" or
     * from the zooms column of info. getInt3 then parses it, or falls back to the tiles table when
     * nothing usable was stored.
     */
    public int[] getZooms3() {
        String str = null;
        if (hasMetaTable) {
            str = getMetaValue2("zooms");
        } else {
            final SQLiteDatabase db = getWritableDatabase();
            if (db != null) {
                Cursor cursorInfo = null;
                try {
                    cursorInfo = AppUtils.queryTable(db, "info", new String[]{"zooms"},
                            null, 508);
                    // Only exactly one info row is read. Zero or several rows leave str null,
                    // which sends getInt3 to scan the tiles table.
                    if (cursorInfo.getCount() == 1) {
                        cursorInfo.moveToFirst();
                        str = cursorInfo.getString(0);
                    }
                } catch (final Exception e) {
                    final LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        final ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logWarning(Logger.buildTag(category, null), "getInfoValueString(zooms)", e);
                    }
                } finally {
                    if (cursorInfo != null) {
                        StreamCloser.closeQuietly(cursorInfo);
                    }
                }
            }
        }
        return getInt3(str);
    }

    /**
     * Inserts a tile or replaces its image and returns true on success. It returns false for a
     * null, non-writable or read-only database, null or empty data, an update that touches other
     * than one row, a failed insert, or any exception.
     */
    public synchronized boolean saveTile2(final String tileType, final int x, final int y,
            final int z, final int s, final byte[] data) {
        final SQLiteDatabase openWritable = this.openWritable();
        boolean b = false;
        if (openWritable != null && this.writable && !openWritable.isReadOnly()
                && data != null && data.length != 0) {
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("s", Integer.valueOf(s));
                contentValues.put("image", data);
                // One WHERE clause from TileQuery drives both the existence count and the update,
                // so both target the same row.
                final String selection = TileQuery.buildQuery(tileType, x, y, z);
                final Cursor rawQuery = openWritable.rawQuery("SELECT count(*) FROM tiles WHERE " + selection, (String[]) null);
                rawQuery.moveToFirst();
                // A count above zero means the tile already exists, so only s and image are
                // replaced and x, y, z and type are kept.
                final boolean b2 = 0 < rawQuery.getInt(0);
                StreamCloser.closeQuietly(rawQuery);
                if (b2) {
                    // An update that changes zero rows or several rows counts as a failure.
                    if (openWritable.update("tiles", contentValues, selection, (String[]) null) != 1) {
                        return b;
                    }
                } else {
                    // type is set only on insert and only when non-empty. A null or empty tileType
                    // leaves the column out.
                    if (tileType != null && tileType.length() > 0) {
                        contentValues.put("type", tileType);
                    }
                    contentValues.put("x", (Integer) x);
                    contentValues.put("y", (Integer) y);
                    contentValues.put("z", (Integer) z);
                    // insert reports failure as -1 rather than throwing, so it is checked
                    // explicitly.
                    if (openWritable.insert("tiles", (String) null, contentValues) == -1L) {
                        return b;
                    }
                }
                b = true;
            } catch (final Exception ex) {
                final LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    final ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger)
                            .logWarning(Logger.buildTag(category, null), "saveTile(" + x + ", " + y + ", " + z + ", " + data.length + ")", ex);
                }
            }
            return b;
        }
        // Reached only when the precondition check fails, so nothing is written.
        final LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            final ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "    invalid state", null);
        }
        return false;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        final LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            final ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "onCreate(" + db + ")", null);
        }
        // For a new file this creates the tables and detects meta and types before onOpen runs.
        this.ensureSchema(db);
        this.created = true;
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        // Existing files never pass through onCreate, so the schema and the meta/types flags are
        // detected here instead.
        if (!this.created) {
            this.ensureSchema(db);
        }
        this.created = false;
    }

    /**
     * Stores the zoom list, the map type id and the center location, in that order. It does
     * nothing for a null or empty zoom array, a missing writable handle or a missing info table.
     * It stops early when read-only or when mapCenter fails the validity check.
     */
    public void writeInfo2(final int[] array, final int n, final Location mapCenter) {
        if (array != null) {
            if (array.length != 0) {
                final SQLiteDatabase openWritable = this.openWritable();
                if (openWritable == null) {
                    return;
                }
                // The info table must exist even when the values go to meta, otherwise nothing is
                // stored.
                if (!AppUtils.hasTable(openWritable, "info")) {
                    return;
                }
                if (!this.writable) {
                    final LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        final ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logWarning(Logger.buildTag(category, null), "writeInfo(), database is read only", null);
                    }
                    return;
                }
                // Example: {3, 5, 7} becomes "3;5;7", the same form that getInt3 splits on ";".
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length; ++i) {
                    sb.append(array[i]);
                    if (i < array.length - 1) {
                        sb.append(";");
                    }
                }
                if (this.hasMetaTable) {
                    this.setMetaValue2("zooms", sb.toString());
                }
                else {
                    final ContentValues contentValues = new ContentValues();
                    // minzoom and maxzoom come from the first and last entries, so {3, 5, 7}
                    // stores 3 and 7.
                    contentValues.put("minzoom", Integer.valueOf(array[0]));
                    contentValues.put("maxzoom", Integer.valueOf(array[array.length - 1]));
                    contentValues.put("zooms", sb.toString());
                    final SQLiteDatabase openWritable2 = this.openWritable();
                    if (openWritable2 != null) {
                        // All info rows are deleted before the insert, so info ends with the
                        // single row that the readers pick up.
                        openWritable2.delete("info", (String) null, (String[]) null);
                    }
                    try {
                        final SQLiteDatabase openWritable3 = this.openWritable();
                        if (openWritable3 != null) {
                            openWritable3.insert("info", (String) null, contentValues);
                        }
                    }
                    catch (final Exception ex) {
                        final LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 6) {
                            final ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logError(Logger.buildTag(category, null), "writeInfo()", ex);
                        }
                    }
                }
                // The map type goes through setMapTypeId2, which also updates the provider column
                // of info.
                this.setMapTypeId2(n);
                if (!this.writable) {
                    final LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        final ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logWarning(Logger.buildTag(category, null), "setCenterLocation(" + mapCenter + "), database is read only", null);
                    }
                    return;
                }
                // An invalid center is logged and skipped, while the zooms and map type written
                // above are kept.
                if (!app.geo.StreamCloser.isValid(mapCenter)) {
                    final LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 5) {
                        final ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logWarning(Logger.buildTag(category, null), "setCenterLocation(" + mapCenter + "), invalid location object", null);
                    }
                    return;
                }
                if (this.hasMetaTable) {
                    // meta holds the coordinates as strings, which getCenter2 parses back.
                    this.setMetaValue2("center_x", String.valueOf(mapCenter.F));
                    this.setMetaValue2("center_y", String.valueOf(mapCenter.E));
                }
                else {
                    final ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("center_x", mapCenter.E);
                    contentValues2.put("center_y", mapCenter.F);
                    try {
                        final SQLiteDatabase openWritable4 = this.openWritable();
                        if (openWritable4 == null) {
                            return;
                        }
                        // SQLite gives rowid 1 to the first row inserted into an emptied table, so
                        // this matches the row inserted above.
                        openWritable4.update("info", contentValues2, "rowId == 1", (String[]) null);
                    }
                    catch (final Exception ex2) {
                        final LogCategory category = LogCategory.DEFAULT;
                        if (category.minPriority.value <= 6) {
                            final ILogger logger = Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logError(Logger.buildTag(category, null), "setCenterLocation(" + mapCenter + ")", ex2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the stored center as a new Location. It returns null when there is no database, when
     * a meta value is missing or empty, when info has no row, or on a read error.
     */
    public Location getCenter2() {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        Location location = null;
        if (this.hasMetaTable) {
            final String metaValue = this.getMetaValue2("center_x");
            final String metaValue2 = this.getMetaValue2("center_y");
            // Both meta strings must be non-empty; one missing value makes the whole center null.
            if (metaValue != null && metaValue.length() != 0 && metaValue2 != null && metaValue2.length() != 0) {
                location = new Location();
                location.A(ValueParser.toDoubleOrZero(metaValue));
                location.z(ValueParser.toDoubleOrZero(metaValue2));
                return location;
            }
            return null;
        }
        Cursor queryTable = null;
        try {
            queryTable = AppUtils.queryTable(writableDatabase, "info", new String[] { "center_x", "center_y" }, null, 508);
            // Only the first info row is used. An empty table leaves location null, which is then
            // returned.
            if (queryTable.getCount() > 0) {
                queryTable.moveToFirst();
                final double double1 = queryTable.getDouble(queryTable.getColumnIndexOrThrow("center_x"));
                final double double2 = queryTable.getDouble(queryTable.getColumnIndexOrThrow("center_y"));
                location = new Location();
                location.z(double1);
                location.A(double2);
            }
            return location;
        }
        catch (final Exception ex) {
            final LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "getCenter()", ex);
            }
            return null;
        }
        finally {
            if (queryTable != null) {
                StreamCloser.closeQuietly(queryTable);
            }
        }
    }

    @Override
    public void onOpenError(final Exception ex) {
        // Skipped while isAvailable is probing, so a failed availability check is not collected as
        // a problem.
        if (this.reportErrors) {
            // Creates the shared ProblemCollector lazily with double-checked locking on
            // ProblemCollector.lock, so concurrent failures create it once.
            if (ProblemCollector.instance == null) {
                synchronized (ProblemCollector.lock) {
                    if (ProblemCollector.instance == null) {
                        ProblemCollector.instance = new ProblemCollector();
                    }
                }
            }
            final ProblemCollector collector = ProblemCollector.instance;
            final File file = new File(this.path);
            final String message = ex.getMessage();
            // A null exception message is recorded as an empty string.
            collector.add(file, message == null ? "" : message);
        }
    }

    /**
     * Looks up one meta value by key. It returns null when there is no database or no meta table,
     * when other than exactly one row matches, or on error.
     */
    public String getMetaValue2(final String str) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        if (!this.hasMetaTable) {
            return null;
        }
        Cursor queryTable = null;
        try {
            queryTable = AppUtils.queryTable(writableDatabase, "meta", new String[] { "key", "value" },
                    "key == '" + String.valueOf(str).replace("'", "''") + "'", 504);
            if (queryTable.getCount() != 1) {
                return null;
            }
            queryTable.moveToFirst();
            // Index 1 is value in the requested key, value projection.
            return queryTable.getString(1);
        }
        catch (final Exception ex) {
            final LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "getMetaValue(" + str + ")", ex);
            }
            return null;
        }
        finally {
            if (queryTable != null) {
                StreamCloser.closeQuietly(queryTable);
            }
        }
    }

    /**
     * Only updates an existing meta row. A key without a row stays absent, because no insert
     * follows.
     */
    public void setMetaValue2(final String s, final String value) {
        if (!this.writable) {
            final LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), "setMetaValue(" + s + ", " + value + "), database is read only", null);
            }
            return;
        }
        final SQLiteDatabase openWritable = this.openWritable();
        if (openWritable == null) {
            return;
        }
        if (!this.hasMetaTable) {
            return;
        }
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("value", value);
            // The key is bound as an argument, so no quoting is needed here.
            openWritable.update("meta", contentValues, "key == ?", new String[] { s });
        }
        catch (final Exception ex) {
            final LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), MessageBuilder.build("getMetaValue(", s, ")"), ex);
            }
        }
    }

    /**
     * Tests whether a handle can be obtained, via openWritable when write is true. Error reporting
     * is off during the test, and the finally restores it even if opening throws.
     */
    public boolean isAvailable(final boolean write) {
        try {
            this.reportErrors = false;
            SQLiteDatabase sqLiteDatabase;
            if (write) {
                sqLiteDatabase = this.openWritable();
            }
            else {
                sqLiteDatabase = this.getWritableDatabase();
            }
            return sqLiteDatabase != null;
        }
        finally {
            this.reportErrors = true;
        }
    }

    /**
     * Returns null for non-writable instances. Otherwise getDatabase(true) runs under this
     * object's monitor, the same lock that saveTile2 holds.
     */
    public SQLiteDatabase openWritable() {
        if (!this.writable) {
            return null;
        }
        final SQLiteDatabase database;
        synchronized (this) {
            database = getDatabase(true);
        }
        return database;
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        final LogCategory category = LogCategory.DEFAULT;
        if (category.minPriority.value <= 5) {
            final ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger)
                    .logWarning(Logger.buildTag(category, null), "onUpgrade(" + db + ", " + oldVersion + ", " + newVersion + "), path: " + db.getPath(), null);
        }
        // No migration happens beyond ensureSchema, which adds any missing tables and info
        // columns.
        this.ensureSchema(db);
        this.created = true;
    }

    /**
     * Recomputes hasMetaTable and hasTypesTable from the file itself. For a writable,
     * non-read-only handle it also creates the tiles table and creates the info table or adds its
     * missing columns.
     */
    public void ensureSchema(final SQLiteDatabase sqLiteDatabase) {
        // Both flags are cleared first, so a file without these tables never keeps a stale true.
        this.hasMetaTable = false;
        if (AppUtils.hasTable(sqLiteDatabase, "meta")) {
            this.hasMetaTable = (AppUtils.hasColumn(sqLiteDatabase, "meta", "key") && AppUtils.hasColumn(sqLiteDatabase, "meta", "value"));
        }
        this.hasTypesTable = false;
        if (AppUtils.hasTable(sqLiteDatabase, "types")) {
            this.hasTypesTable = AppUtils.hasColumn(sqLiteDatabase, "types", "id") && AppUtils.hasColumn(sqLiteDatabase, "types", "level") && AppUtils.hasColumn(sqLiteDatabase, "types", "name") && AppUtils.hasColumn(sqLiteDatabase, "types", "switchable") && AppUtils.hasColumn(sqLiteDatabase, "types", "initial_visibility");
        }
        if (this.writable && !sqLiteDatabase.isReadOnly()) {
            if (!AppUtils.hasTable(sqLiteDatabase, "tiles")) {
                // Typed gives "CREATE TABLE tiles (x INTEGER,y INTEGER,z INTEGER,s INTEGER,type
                // TEXT,image BYTE,PRIMARY KEY (type, x, y, z));". Untyped drops both type parts.
                sqLiteDatabase.execSQL(HtmlFormatter.join("CREATE TABLE tiles (x INTEGER,y INTEGER,z INTEGER,s INTEGER,", this.typed ? "type TEXT," : "", "image BYTE,PRIMARY KEY (", this.typed ? "type, " : "", "x, y, z));"));
            }
            // info is created or extended only when metadata has no meta table to live in.
            if (!this.hasMetaTable) {
                if (!AppUtils.hasTable(sqLiteDatabase, "info")) {
                    sqLiteDatabase.execSQL("CREATE TABLE info (minzoom INTEGER,maxzoom INTEGER,center_x DOUBLE,center_y DOUBLE,zooms TEXT,provider INTEGER);");
                    // A freshly created info table already has every column, so the column checks
                    // are skipped.
                    return;
                }
                // The cursor is used only for its column names. Each missing column is added with
                // its own ALTER TABLE.
                final Cursor queryTable = AppUtils.queryTable(sqLiteDatabase, "info", null, null, 510);
                if (queryTable.getColumnIndex("minzoom") == -1) {
                    sqLiteDatabase.execSQL("ALTER TABLE info ADD minzoom INTEGER;");
                }
                if (queryTable.getColumnIndex("maxzoom") == -1) {
                    sqLiteDatabase.execSQL("ALTER TABLE info ADD maxzoom INTEGER;");
                }
                if (queryTable.getColumnIndex("center_x") == -1) {
                    sqLiteDatabase.execSQL("ALTER TABLE info ADD center_x DOUBLE;");
                }
                if (queryTable.getColumnIndex("center_y") == -1) {
                    sqLiteDatabase.execSQL("ALTER TABLE info ADD center_y DOUBLE;");
                }
                if (queryTable.getColumnIndex("zooms") == -1) {
                    sqLiteDatabase.execSQL("ALTER TABLE info ADD zooms TEXT;");
                }
                if (queryTable.getColumnIndex("provider") == -1) {
                    sqLiteDatabase.execSQL("ALTER TABLE info ADD provider INTEGER;");
                }
                StreamCloser.closeQuietly(queryTable);
            }
        }
    }

    /**
     * With meta, a positive id is stored as text and zero or a negative id clears the value. In
     * both cases the provider column of info is also updated.
     */
    public void setMapTypeId2(final int i) {
        if (!this.writable) {
            final LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null), StringConcat.concat("setMapTypeId(", i, "), database is read only"), null);
            }
            return;
        }
        if (this.hasMetaTable) {
            if (i > 0) {
                this.setMetaValue2("map_type_id", String.valueOf(i));
            }
            else {
                // An empty value makes getMapTypeId2 return -1.
                this.setMetaValue2("map_type_id", "");
            }
        }
        final ContentValues contentValues = new ContentValues();
        contentValues.put("provider", i);
        try {
            final SQLiteDatabase openWritable = this.openWritable();
            if (openWritable == null) {
                return;
            }
            // A null where clause updates provider on every info row.
            openWritable.update("info", contentValues, (String) null, (String[]) null);
        }
        catch (final Exception ex) {
            final LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                final ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logError(Logger.buildTag(category, null), StringConcat.concat("setMapTypeId(", i, ")"), ex);
            }
        }
    }

    /**
     * Returns -1 for an unknown map type: no database, an empty or missing meta value, no info
     * row, or a read error.
     */
    public int getMapTypeId2() {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        if (writableDatabase == null) {
            return -1;
        }
        int intOrDefault;
        if (this.hasMetaTable) {
            final String metaValue = this.getMetaValue2("map_type_id");
            if (metaValue == null || metaValue.length() == 0) {
                return -1;
            }
            intOrDefault = ValueParser.toIntOrDefault(0, metaValue);
        }
        else {
            Cursor queryTable = null;
            try {
                queryTable = AppUtils.queryTable(writableDatabase, "info", new String[] { "provider" }, null, 508);
                if (queryTable.getCount() <= 0) {
                    return -1;
                }
                queryTable.moveToFirst();
                // Without meta, provider is read from the first info row.
                intOrDefault = queryTable.getInt(0);
            }
            catch (final Exception ex) {
                final LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    final ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "getMapTypeId()", ex);
                }
                return -1;
            }
            finally {
                if (queryTable != null) {
                    StreamCloser.closeQuietly(queryTable);
                }
            }
        }
        return intOrDefault;
    }

    /**
     * Parses "3; 5;3;7" into {3, 5, 7}: pieces are trimmed, blank pieces skipped, and repeats
     * dropped while first-seen order is kept.
     */
    private int[] getInt3(final String str) {
        int[] array = null;
        if (str != null) {
            if (str.length() != 0) {
                final ArrayList<Integer> list = new ArrayList<Integer>();
                final Iterator<String> iterator = ((List<String>) StringsKt.split(str, new String[] { ";" }, false, 0)).iterator();
                while (iterator.hasNext()) {
                    final String s = StringsKt.trim(iterator.next()).toString();
                    if (s.length() != 0) {
                        final int intOrDefault = ValueParser.toIntOrDefault(0, s);
                        if (list.contains(intOrDefault)) {
                            continue;
                        }
                        list.add(intOrDefault);
                    }
                }
                if (!list.isEmpty()) {
                    array = CollectionsKt.toIntArray(list);
                }
            }
        }
        // no usable zoom list stored, collect the levels from the tiles table
        if (array == null || array.length == 0) {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            if (writableDatabase == null) {
                // Without a database the result is an empty array, never null.
                return new int[0];
            }
            Cursor queryTable = null;
            try {
                queryTable = AppUtils.queryTable(writableDatabase, "tiles", new String[] { "z" }, null, 252);
                // The array is sized from the cursor count and filled row by row with each row's z
                // value.
                array = new int[queryTable.getCount()];
                for (int count = queryTable.getCount(), i = 0; i < count; ++i) {
                    queryTable.moveToPosition(i);
                    array[i] = queryTable.getInt(0);
                }
            }
            catch (final Exception ex) {
                final LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    final ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(category, null), "getZooms()", ex);
                }
            }
            finally {
                if (queryTable != null) {
                    StreamCloser.closeQuietly(queryTable);
                }
            }
            // If the query threw before allocating, array is still null here, so an empty array is
            // returned instead.
            if (array == null) {
                array = new int[0];
            }
        }
        return array;
    }
}
