/*
 * Points database built on ItemsDatabase. It gives the base class the waypoints table and its
 * column names, reads single points by id, and when counters are released also saves the ids of
 * the visible geocache waypoints to a file. The static instance is the one GeoDataDb closes and
 * clears under the DbPointsProvider lock.
 */
package app.db.tracks;

import android.database.Cursor;

import app.classmap.CommonUtils;
import app.contentprovider.ContentFileUtils;
import app.coordinate.RootDirectoryManager;
import app.geocache2.GcWaypointManager;
import app.location3.FileUtils;
import app.veldevan.LongArrayList;
import app.util4.AppUtils;
import app.util8.ObjectWriter;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import java.util.HashMap;

import locus.api.objects.geoData.GeoData;

/**
 * Implementation of a <code>ItemsDatabase</code> class for points.
 */
public final class WaypointDb extends ItemsDatabase {

    /**
     * Shared instance. GeoDataDb reads and resets it while holding the DbPointsProvider literal
     * lock, so other code changing it should hold the same lock.
     */
    public static WaypointDb instance;

    /**
     * Column sets for listing and for export. Export adds name_testing, time_created and uuid;
     * listing instead reads rw_mode and elevation.
     */
    public static final String[] listColumns = {
            "_id",
            "rw_mode",
            "name",
            "latitude",
            "longitude",
            "elevation",
            "time",
            "extra_icon",
            "extra_style",
            "extra_gc_simple",
    };

    public static final String[] exportColumns = {
            "_id",
            "name",
            "name_testing",
            "latitude",
            "longitude",
            "extra_icon",
            "extra_style",
            "time_created",
            "time",
            "extra_gc_simple",
            "uuid",
    };

    public final String tableName;
    public final String idColumn;
    public final String parentIdColumn;
    public final String uuidColumn;
    public final String timeCreatedColumn;
    public final String timeColumn;

    /**
     * The handle, the value 1 and the label dbWaypoints go to the base class; the fields set below
     * are what the overridden getters return.
     */
    public WaypointDb(DatabaseHandle sqLiteOpenHelper) {
        super(sqLiteOpenHelper, 1, "dbWaypoints");
        tableName = "waypoints";
        idColumn = "_id";
        parentIdColumn = "parent_id";
        uuidColumn = "uuid";
        timeCreatedColumn = "time_created";
        timeColumn = "time";
    }

    @Override
    public String getKeyColumn() {
        return idColumn;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public String getFirstIndexColumn() {
        return timeCreatedColumn;
    }

    @Override
    public String getSecondIndexColumn() {
        return timeColumn;
    }

    @Override
    public String getFolderColumn() {
        return parentIdColumn;
    }

    @Override
    public String getUuidColumn() {
        return uuidColumn;
    }

    /**
     * Queries waypoints for the given id and reads the first row as a point, or returns null when
     * no row matches. The cursor is closed in finally even when reading throws.
     */
    @Override
    public GeoData queryItem(String id) {
        Cursor cursor = null;
        try {
            cursor = AppUtils.queryTable(db, "waypoints",
                    null,
                    id,
                    506);
            if (cursor.moveToFirst()) {
                return CommonUtils.readPoint(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                ContentFileUtils.closeQuietly(cursor);
            }
        }
    }

    /**
     * Releases counters and stores the visible geocache waypoints if they changed.
     */
    @Override
    public void releaseCounters() {
        // Base counters are released first. The save runs only while the manager's dirty flag is
        // set, and the flag is cleared before writing, so a failed save is not retried until
        // something sets the flag again.
        super.releaseCounters();
        GcWaypointManager manager = GcWaypointManager.INSTANCE;
        try {
            if (GcWaypointManager.dirty) {
                GcWaypointManager.dirty = false;
                HashMap map = manager.getVisibleItems();
                ObjectWriter writer = new ObjectWriter();
                // Layout: the map size as an int, then for each entry with values its key as a
                // long, the value count as a short and each value as a long; for {5: [10, 11]}
                // this writes 1, 5, 2, 10, 11.
                writer.writeInt(map.size());
                for (Object key : map.keySet()) {
                    long longValue = ((Number) key).longValue();
                    LongArrayList values = (LongArrayList) map.get(longValue);
                    if (values != null && values.size != 0) {
                        writer.writeLong(longValue);
                        writer.writeShort(values.size);
                        int size = values.size;
                        for (int i = 0; i < size; i++) {
                            writer.writeLong(values.values[i]);
                        }
                    }
                }
                byte[] data = writer.toByteArray();
                File file = new File(RootDirectoryManager.getRootDir(), "data/database/.visibleItems_gcWaypoints2");
                FileUtils fileUtils = FileUtils.INSTANCE;
                // The old file is always deleted first, and a new one is written only when the
                // serialized bytes are non-empty.
                FileUtils.deleteQuietly(file, true);
                if (data.length != 0) {
                    fileUtils.saveBytes(data, new File(RootDirectoryManager.rootPath, "data/database/.visibleItems_gcWaypoints2"), false);
                    return;
                }
            }
        } catch (Exception e) {
            // Failures in the save are logged at priority 6 when the category allows it and are
            // not rethrown.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "saveVisibleGcWaypoints()", e);
            }
        }
    }
}
