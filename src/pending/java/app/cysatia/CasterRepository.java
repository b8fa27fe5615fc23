package app.cysatia;

import ntrip.entity.CasterEntity;

import androidx.room.RoomDatabase;

import app.ui.support.MapAppHelper;

import app.ui.DatabaseQuery;

import lf.MapUtils;

import work.QueryLoader;

public final class CasterRepository {
    public final MapUtils cache;
    public final RoomDatabase database;
    public final MapAppHelper mountPointConverter;
    public final QueryLoader loader;

    /**
     * Looks up one caster by name through a DatabaseQuery that is handed this repository.
     */
    public final CasterEntity getCaster(String name) {
        return (CasterEntity) x9.a_2.i0(this.database, true, false, new DatabaseQuery(name, this));
    }

    public CasterRepository(RoomDatabase database) {
        MapUtils mapUtils = new MapUtils(20);
        this.cache = mapUtils;
        this.mountPointConverter = new MapAppHelper();
        this.database = database;
        // The loader receives this repository, so it is built last, after every other field is
        // set.
        this.loader = new QueryLoader(this, 8);
    }
}
