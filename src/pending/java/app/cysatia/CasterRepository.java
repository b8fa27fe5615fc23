package app.cysatia;

import ntrip.entity.CasterEntity;

import com.dradenia.android.library.ntrip.service.sourceTable.MountPointStr;

import androidx.room.util.DBUtil;

import app.export7.DispatchFunction;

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

    /**
     * Stores mountPoint as the mount point of the caster name, in a write transaction
     * (DispatchFunction kind 9 runs the UPDATE). No row changes if no caster has this name.
     */
    public final void updateMountPoint(String name, MountPointStr mountPoint) {
        DBUtil.performBlocking(this.database, false, true, new DispatchFunction(mountPoint, this, name, 9));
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
