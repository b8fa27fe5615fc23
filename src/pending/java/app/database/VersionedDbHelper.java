/*
 * Binds a database file to the application context and keeps its own version2 value beside the
 * base helper's target version. The base target is passed as 0, so a file whose stored version is
 * 0 already matches and the create and upgrade hooks are skipped. The hooks here only read
 * version2.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.common.AppContext;

import java.io.File;

public final class VersionedDbHelper extends BaseDbHelper {
    public final int version2;

    public VersionedDbHelper(@NonNull File file, int version2) {
        super(AppContext.getApp(), file, 0);
        this.version2 = version2;
    }

    private final void dropTables(SQLiteDatabase db) {
    }

    private final void createTables(SQLiteDatabase db) {
    }

    private final void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private final void downgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        int version = this.version2;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int version = this.version2;
    }
}
