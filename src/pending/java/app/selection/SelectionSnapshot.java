/*
 * Serializes a selection's content into a byte array. It writes a format number, then the point
 * count, then each point's bytes prefixed by their length, then the cache size and each cache key
 * as a long. activeIndex stores the source's active count at the time the snapshot is taken.
 */
package app.selection;

import app.binary.ByteArrayWriter;
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SelectionSnapshot {

    public final byte[] data;

    public final int activeIndex;

    public SelectionSnapshot(MapSelectionContent source) {
        System.currentTimeMillis();

        // Get internal cache
        ConcurrentHashMap cache = source.cache;

        // Create bytes writer
        ByteArrayWriter writer = new ByteArrayWriter();

        // Version ID
        writer.writeInt(1002);

        // Count of items
        CopyOnWriteArrayList points = source.points;
        writer.writeInt(points.size());

        // The length prefix lets a reader split the point records apart again.
        for (SelectionPoint selectedPoint : (CopyOnWriteArrayList<SelectionPoint>) points) {
            byte[] bytes = selectedPoint.getAsBytes();
            writer.writeInt(bytes.length);
            writer.write(bytes);
        }

        writer.writeInt(cache.size());

        for (Object key : cache.keySet()) {
            long id = ((Number) key).longValue();
            writer.writeLong(id);
            PointsHolder holder = (PointsHolder) cache.get(id);
        }

        this.data = writer.toByteArray();
        this.activeIndex = source.countActive();
    }
}
