/*
 * On a validated access result for a TemperatureChannel, puts a fresh TemperatureListener with the
 * same owner in the sensor handler's listener201 slot and subscribes event 201.
 */
package app.handler;

import app.sensordefs.CloseReason;
import app.sensordefs.ChannelState;
import app.geocache.GeocacheSensorHandler;
import app.sensor3.AntPluginService;
import app.sensor3.ResultListener;

public final class TemperatureListener implements ResultListener {
    public final TemperatureChannel owner;

    public TemperatureListener(TemperatureChannel pageSet) {
        super();
        owner = pageSet;
    }

    @Override
    public void notifyResult(AntPluginService antPluginService, CloseReason eventType, ChannelState status) {
        // The cast assumes the service is the GeocacheSensorHandler created in
        // TemperatureChannel.createRequest.
        GeocacheSensorHandler sensorHandler = (GeocacheSensorHandler) antPluginService;
        TemperatureChannel channel = owner;
        // Invalid results leave the handler with no slot set and no subscription.
        if (channel.isAccessResultValid(sensorHandler, eventType, status)) {
            sensorHandler.listener201 = new TemperatureListener(channel);
            sensorHandler.subscribeEvent(201);
        }
    }
}
