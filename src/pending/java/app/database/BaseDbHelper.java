/*
 * Opens, caches and closes one SQLite database for a subclass that supplies the schema callbacks.
 * getReadableDatabase and getWritableDatabase take this object's lock and call getDatabase.
 * getDatabase reuses the cached handle when it fits the request; otherwise it opens the file, runs
 * onConfigure for writable requests, brings the stored version to the target inside a transaction,
 * calls onOpen and caches the result. The initializing flag marks the open sequence, so close and
 * a nested getDatabase can detect calls made during it. close drops the cached handle, so the next
 * request reopens the file.
 */
package app.database;

import app.db.CorruptDatabaseHandler;
import app.dispatch.MultiTypeCallback;
import app.location3.FileUtils;

import android.content.Context;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDbHelper implements AutoCloseable {

    public final int version;
    public final DbLocation location;
    public final Context context;
    public final String path;
    public final CorruptDatabaseHandler errorHandler;
    /**
     * Cached handle returned by later requests. It is null until the first successful open and
     * again after close, and it is assigned only at the very end of a successful getDatabase.
     */
    public SQLiteDatabase database;
    /**
     * True only while getDatabase is inside its open sequence; its finally block resets it.
     */
    public boolean initializing;

    /**
     * This constructor always sets location to FILEPATH with the file's absolute path, so
     * instances built here go through the file branch of getDatabase.
     */
    public BaseDbHelper(@NonNull Context context, @NonNull File databaseFile, int version) {
        CorruptDatabaseHandler errorHandler = new CorruptDatabaseHandler();
        this.context = context;
        this.location = DbLocation.FILEPATH;
        this.path = databaseFile.getAbsolutePath();
        this.version = version;
        this.errorHandler = errorHandler;

        // The check runs after every field is assigned. The message carries the rejected value, so
        // -1 gives "Version must be >= 0, was -1".
        if (version < 0) {
            MultiTypeCallback.throwIllegalArgumentObject("Version must be >= 0, was " + version);
        }
    }

    /**
     * Refuses to run during getDatabase's open sequence, which still relies on the handle. In both
     * branches the cached field ends up null, and only an open handle is closed.
     */
    public final synchronized void close() {
        if (this.initializing) {
            throw new IllegalStateException("Closed during initialization");
        }
        if (this.database != null && this.database.isOpen()) {
            ((SQLiteClosable) this.database).close();
            this.database = null;
        } else this.database = null;
    }


    /**
     * The two public wrappers call this under this object's lock. An open cached handle is
     * returned for a readable request, or for a writable request when it is not read-only. A
     * closed cached handle is forgotten. A read-only one asked for writing is closed and then
     * reopened below.
     */
    public final SQLiteDatabase getDatabase(boolean writable) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        final SQLiteDatabase database = this.database;
        if (database != null) {
            if (!database.isOpen()) {
                this.database = null;
            } else if (!writable) {
                return this.database;
            } else {
                final SQLiteDatabase database2 = this.database;
                if (!database2.isReadOnly()) {
                    return this.database;
                }
                this.close();
            }
        }
        // Reached only when a new handle must be opened. A callback such as onCreate or onOpen
        // that asks for the database again during opening lands here.
        if (this.initializing) {
            Intrinsics.throwIllegalState("getDatabase called recursively");
            return null;
        }
        // The field is null on every path that reaches this point: a usable cached handle has
        // already returned, and the other cases cleared it.
        SQLiteDatabase database3 = this.database;
        try {
            this.initializing = true;
            if (database3 == null) {
                try {
                    DbLocation location = this.location;
                    if (location == DbLocation.MEMORY) {
                        database3 = SQLiteDatabase.create((SQLiteDatabase.CursorFactory) null);
                    } else if (location == DbLocation.FILEPATH) {
                        File file = new File(this.path);
                        FileUtils.ensureParentDirectories(file);
                        // An existing file honours the read-only request, but a missing file is
                        // created writable even for a readable request.
                        if (file.exists()) {
                            // 16 = no localized collators, 17 = the same, opened read-only
                            final int flags = (writable) ? 16 : 17;
                            database3 = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, flags, this.errorHandler);
                        } else {
                            database3 = SQLiteDatabase.openOrCreateDatabase(this.path, null, this.errorHandler);
                        }
                    } else if (location == DbLocation.INTERNAL) {
                        database3 = this.context.openOrCreateDatabase(this.path, 0, null, this.errorHandler);
                    }
                } catch (Exception obj) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger).logError(Logger.buildTag(logCategory, (String) null), "Couldn't open: " + this.path, obj);
                    }
                    this.onOpenError(obj);
                    return null;
                }
            }
            if (database3 == null) {
                throw new IllegalStateException("Unable to initialize database: " + this.path);
            }
            // onConfigure runs only for writable opens, before any version handling.
            if (writable) {
                this.onConfigure(database3);
            }
            final int version = database3.getVersion();
            // A mismatch on a read-only handle is only logged. The handle is still returned with
            // its old version, and onOpen still runs.
            if (version != this.version) {
                if (!writable || database3.isReadOnly()) {
                    final LogCategory logCategory2 = LogCategory.DEFAULT;
                    if (logCategory2.minPriority.value <= 3) {
                        final ILogger logger = Logger.logger;
                        (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(logCategory2, "SQLiteOpenHelperEx"), "Can't upgrade read-only database from version " + database3.getVersion() + " to " + this.version + ": " + this.path);
                    }
                } else {
                    // The create or upgrade step and the new version number commit together; if a
                    // callback throws, endTransaction without setTransactionSuccessful rolls both
                    // back. Stored 2 with target 3 calls onUpgrade(db, 2, 3) and then stores 3.
                    // Stored 0 calls onCreate. Stored 4 with target 3 calls neither but still
                    // stores 3.
                    database3.beginTransaction();
                    try {
                        if (version == 0) {
                            this.onCreate(database3);
                        } else {
                            final int version2 = this.version;
                            if (version < version2) {
                                this.onUpgrade(database3, version, version2);
                            }
                        }
                        database3.setVersion(this.version);
                        database3.setTransactionSuccessful();
                    } finally {
                        database3.endTransaction();
                    }
                }
            }
            this.onOpen(database3);
            // The handle is cached only after every earlier step succeeded.
            this.database = database3;
            return database3;
        } finally {
            // A handle opened here but not cached, because a later step threw, is closed so it
            // does not leak.
            this.initializing = false;
            if (database3 != null && !database3.equals(this.database)) {
                database3.close();
            }
        }
    }

    /**
     * Holds the lock for the whole open, so two threads cannot open the file at the same time.
     */
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database;
        synchronized (this) {
            database = this.getDatabase(false);
        }
        return database;
    }

    // --- mainact: writable handle (TileDatabase2 and the SQLite map sources open it) ---
    /**
     * The writable handle, opened (or reopened from a read-only one) under this object's lock,
     * as getReadableDatabase does for reading.
     */
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database;
        synchronized (this) {
            database = this.getDatabase(true);
        }
        return database;
    }

    public void onConfigure(SQLiteDatabase sqLiteDatabase) {
        // Dereferences the argument, so a null database throws NullPointerException. The default
        // does no other configuration.
        sqLiteDatabase.getClass();
    }

    public void onOpen(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * Receives the exception after it has been logged; getDatabase then returns null.
     */
    public void onOpenError(final Exception ex) {
    }

    /**
     * Called inside the version transaction when the stored version is 0.
     */
    public abstract void onCreate(SQLiteDatabase database);

    /**
     * Called inside the version transaction only when the stored version is above 0 and below the
     * target. The third argument is the target version.
     */
    public abstract void onUpgrade(SQLiteDatabase database, int old, int _new);

}
