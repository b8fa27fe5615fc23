/*
 * Reacts to plugin events by the event code in arg1. Code 102 reads the battery fields from the
 * message bundle and turns the battery status into a priority. That priority goes into the stored
 * sensor value, and the owning handler is told that new data arrived. Code 107 releases a permit
 * on updateLock. Battery updates are dropped while sensorData is null.
 */
package app.sensor3;

import android.os.Bundle;
import android.os.Message;

import java.math.BigDecimal;
import java.util.concurrent.Semaphore;

import app.gps.SensorHandler;
import app.gps.SensorValue;
import app.handler.AntSensorConnection;
import app.handler.ReconnectPair;
import app.sensordefs.BatteryStatus;
import app.sensordefs.EventFlags;

public abstract class BatteryDataHandler extends AntPluginService {
    public ReconnectPair sensorData;
    /**
     * Holds one permit; this class releases it on event 107 but never acquires it.
     */
    public final Semaphore updateLock = new Semaphore(1);

    @Override
    public void handleEvent(Message msg){
        switch(msg.arg1){
            case 102:
                if(sensorData!=null){
                    assignBatteryData(msg.getData());
                }
                break;
            case 107:
                updateLock.release();
                break;
        }
    }

    private void assignBatteryData(Bundle extractor) {
        // Only the battery status is forwarded; the other fields are read but unused
        long estTimestamp = extractor.getLong("long_EstTimestamp");
        EventFlags.decode(extractor.getLong("long_EventFlags"));
        long cumulativeOperatingTime = extractor.getLong("long_cumulativeOperatingTime");
        BigDecimal batteryVoltage = (BigDecimal)extractor.getSerializable("decimal_batteryVoltage");
        BatteryStatus batteryStatus = BatteryStatus.fromCode(extractor.getInt("int_batteryStatusCode"));
        int cumulativeOperatingTimeResolution = extractor.getInt("int_cumulativeOperatingTimeResolution");
        // Both default to -2 when the bundle lacks the key.
        int numberOfBatteries = extractor.getInt("int_numberOfBatteries", -2);
        int batteryIdentifier = extractor.getInt("int_batteryIdentifier", -2);

        // Reads the field once into a local, so the target and the owner come from the same pair.
        ReconnectPair pair = sensorData;
        SensorValue value = pair.target;
        SensorHandler owner = pair.owner;
        value.setValue(AntSensorConnection.priorityOf(batteryStatus));
        owner.onNewDataReceived2();
    }
}
