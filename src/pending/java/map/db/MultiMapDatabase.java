/*
 * Presents several map databases as one, forwarding queries to each of them and combining the
 * answers according to a data policy from DownloadStateUtils. Under policy 0, the first database
 * with a full match answers alone. Policy 1 merges the entries of all matching databases, and
 * policy 2 also sorts them and removes duplicates; for size, both of these policies take the
 * largest value. Any other policy throws IllegalStateException. The match checks succeed when any
 * member matches, and close closes every member.
 */
package map.db;

import app.dispatch.ChildCollector;
import app.dispatch.MultiTypeCallback;
import app.download.DownloadStateUtils;
import app.util4.AppUtils;
import core.MapIndex;
import tiles.ZoomLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import kotlin.jvm.internal.Intrinsics;

public final class MultiMapDatabase extends MapDatabase {

    /**
     * This class never assigns the index, so getIndex returns whatever the caller stored, possibly
     * null.
     */
    public MapIndex index;

    public final ArrayList<MapDatabase> databases = new ArrayList<>();

    public MultiMapDatabase() {
        // A null language makes the inherited findTranslation always return the default label.
        super(null);
    }

    @Override
    public MapIndex getIndex() {
        return index;
    }

    @Override
    public void close() {
        for (var db : databases) {
            db.close();
        }
    }

    @Override
    public long getSize(ZoomLevel zoomLevel) {
        long result = 0;
        switch (DownloadStateUtils.ordinal(2)) {
            case 1:
            case 2: {
                for (var db : databases) {
                    // Policies 1 and 2 report the largest size among matching databases: sizes of
                    // 40 and 75 give 75. With no match, the result stays 0.
                    if (db.hasMatch(zoomLevel))
                        result = Math.max(result, db.getSize(zoomLevel));
                }
                break;
            }
            case 0: {
                for (var db : databases) {
                    // Policy 0 returns the size of the first matching database in list order, or 0
                    // if none matches.
                    if (db.hasMatch(zoomLevel))
                        return db.getSize(zoomLevel);
                }
                break;
            }
            default: {
                Intrinsics.throwIllegalState("Invalid data policy for multi map database");
                break;
            }
        }
        return result;
    }

    @Override
    public ChildCollector getEntries(ZoomLevel zoomLevel) {
        ChildCollector result = null;
        switch (DownloadStateUtils.ordinal(2)) {
            case 2: {
                result = mergeEntries(zoomLevel);
                // The casts require the collector's area and line collections to be LinkedLists.
                // Sorting first places equal elements next to each other before removeDuplicates
                // runs.
                var linkedAreas = (LinkedList) result.areas;
                Collections.sort(linkedAreas);
                AppUtils.removeDuplicates(linkedAreas);
                var linkedLines = (LinkedList) result.lines;
                Collections.sort(linkedLines);
                AppUtils.removeDuplicates(linkedLines);
                break;
            }
            case 1: {
                result = mergeEntries(zoomLevel);
                break;
            }
            case 0: {
                // If no database matches under policy 0, the loop ends and null is returned.
                for (var db : databases) {
                    if (db.hasMatch(zoomLevel)) {
                        return db.getEntries(zoomLevel);
                    }
                }
                break;
            }
            default: {
                Intrinsics.throwIllegalState("Invalid data policy for multi map database");
                break;
            }
        }
        return result;
    }

    @Override
    public boolean hasPartialMatch(ZoomLevel zoomLevel) {
        for (var db : databases) {
            if (db.hasPartialMatch(zoomLevel)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasMatch(ZoomLevel zoomLevel) {
        for (var db : databases) {
            if (db.hasMatch(zoomLevel))
                return true;
        }
        return false;
    }

    public ChildCollector mergeEntries(ZoomLevel zoomLevel) {
        // Starts from a new collector and appends the areas and lines of each matching database in
        // list order. A database that returns null entries is skipped.
        ChildCollector result = new ChildCollector(1);
        var hasPartial = false;
        for (var db : databases) {
            if (db.hasMatch(zoomLevel)) {
                var mapData = db.getEntries(zoomLevel);
                if (mapData == null) {
                    continue;
                }
                // ANDing keeps a flag only when the starting flags and every merged result have it
                // set: for example, 0b110 & 0b011 leaves 0b010.
                result.flags = result.flags & mapData.flags;
                ((LinkedList) result.areas).addAll((LinkedList) mapData.areas);
                ((LinkedList) result.lines).addAll((LinkedList) mapData.lines);
            }
            // check if database has partial match
            if (db.hasPartialMatch(zoomLevel)) {
                hasPartial = true;
            }
        }
        return result;
    }
}
