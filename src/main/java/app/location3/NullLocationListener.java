/*
 * Location consumer that asks for medium priority and the background execution mode, reports
 * background use as not allowed, and discards every location it receives.
 */
package app.location3;

import app.location2.ExecutionMode;
import app.location2.LocationConsumer;
import app.location2.Priority;

import locus.api.objects.extra.Location;

public final class NullLocationListener implements LocationConsumer {
    @Override
    public final Priority getPriority() {
        return Priority.MEDIUM;
    }

    @Override
    public final ExecutionMode getRunMode() {
        return ExecutionMode.BACKGROUND ;
    }

    @Override
    public final boolean isBackgroundAllowed() {
        return false;
    }

    @Override
    public final void onLocation(Location location) {
        // locations are ignored
    }
}
