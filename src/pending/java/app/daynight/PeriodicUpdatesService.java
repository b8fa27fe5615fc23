/*
 * Singleton periodic service, identified by the id string below, whose service state is one shared
 * Bridge schedule created with the value 15.
 */
package app.daynight;

import app.bridge2.Bridge;

import app.refresh.PeriodicService;
import app.refresh.ServiceState;

public final class PeriodicUpdatesService extends PeriodicService {
    public static final PeriodicUpdatesService INSTANCE = new PeriodicUpdatesService();
    public static final Bridge updateSchedule = new Bridge(15);

    @Override
    public String getServiceId() {
        return "PeriodicUpdatesService";
    }

    @Override
    public ServiceState getState() {
        return updateSchedule;
    }
}
