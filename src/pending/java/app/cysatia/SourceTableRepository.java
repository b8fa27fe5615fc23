/*
 * Bundles the Room database it is given with a QueryLoader built from this repository and 9, plus
 * a FontLoader cache created with 20.
 */
package app.cysatia;

import androidx.room.RoomDatabase;

import app.ui.support.FontLoader;

import work.QueryLoader;

public final class SourceTableRepository {

    public final RoomDatabase database;
    public final QueryLoader loader;
    public final FontLoader cache = new FontLoader(20);

    public SourceTableRepository(RoomDatabase instance) {
        this.database = instance;
        this.loader = new QueryLoader(this, 9);
    }

}
