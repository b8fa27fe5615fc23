/*
 * Lazily opens one SQLite database file and runs setup in a transaction when the file is new or
 * its stored version is below the wanted one. open() keeps an open writable connection, drops a
 * closed one and replaces a read-only one. The opening flag blocks re-entry while a connection is
 * being opened and set up.
 */
package app.db.tracks;

import android.database.sqlite.SQLiteDatabase;

import app.db.CorruptDatabaseHandler;
import app.dispatch5.DispatchLambda;
import app.location3.FileUtils;
import app.util4.AppUtils;

import errors.Failures;

import java.io.File;

public final class DatabaseHandle {

    public SQLiteDatabase database;
    public boolean created;
    public boolean opening;
    public final int flags;
    public final String path;
    public final int version;

    public DatabaseHandle(String path, int version, int flags) {
        this.flags = flags;
        this.path = path;
        this.version = version;
    }

    public void open() {
        SQLiteDatabase current = this.database;
        if (current != null) {
            // A closed connection is discarded so the code below opens a new one; an open
            // read-only one falls through and is replaced.
            if (!current.isOpen()) {
                database = null;
            } else if (!current.isReadOnly()) {
                return;
            }
        }
        // A nested call made while opening is still set ends in the illegal-state failure at the
        // bottom.
        if (!opening) {
            opening = true;
            File parentDir = new File(path);
            FileUtils.ensureParentDirectories(parentDir);

            // An existing non-empty file is opened as is; a missing or zero-length file is created
            // and marked created, which forces setup below.
            if (parentDir.exists() && parentDir.length() > 0) {
                this.database = SQLiteDatabase.openDatabase(
                        parentDir.getAbsolutePath(),
                        null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS,
                        new CorruptDatabaseHandler());
            } else {
                this.database = SQLiteDatabase.openOrCreateDatabase(
                        parentDir.getAbsolutePath(),
                        null,
                        new CorruptDatabaseHandler());
                this.created = true;
            }

            // The finally clears opening even when setup throws, so a later open() can retry
            // instead of failing as recursive.
            try {
                // new or outdated database is set up in a transaction
                if (created || version > database.getVersion()) {
                    AppUtils.runInTransaction(database, new DispatchLambda(22, this, database));
                }
            } finally {
                opening = false;
            }

            return;
        }
        Failures.illegalState("getDatabase called recursively");
    }

}
