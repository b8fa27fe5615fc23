/*
 * A LocationConsumer that asks to run in background mode and discards every location it receives.
 */
package app.locus;

import app.location2.ExecutionMode;
import app.location2.LocationConsumer;
import locus.api.objects.extra.Location;

public final class BackgroundLocationListener implements LocationConsumer {
    @Override
    public final ExecutionMode getRunMode() {
        return ExecutionMode.BACKGROUND;
    }

    @Override
    public final void onLocation(Location location) {
        // location updates are not processed here
    }
}
