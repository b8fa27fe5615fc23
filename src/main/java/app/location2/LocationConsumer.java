/*
 * Callback contract for receivers of location fixes: only onLocation must be implemented, while
 * the defaults run in the foreground, refuse background work, take LOW priority and ignore
 * satellite batches.
 */
package app.location2;

import java.util.List;
import app.gnss.GnssSatellite;

import locus.api.objects.extra.Location;

public interface LocationConsumer {
    default ExecutionMode getRunMode() {
        return ExecutionMode.FOREGROUND;
    }

    default boolean isBackgroundAllowed() {
        return false;
    }

    void onLocation(Location location);

    default Priority getPriority() {
        return Priority.LOW;
    }

    default void onBatch(int i, List<GnssSatellite> locations) {
    }
}
