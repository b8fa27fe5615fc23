/*
 * Receives parsed NMEA messages and pushes the results into a SensorStateHolder. Only GGA messages
 * produce a location: it is built from the message, filled by the holder's lazily created handler,
 * reported to the holder, stored as its last location and followed by a notification. Satellite
 * list changes are stored and notified the same way.
 */
package app.gnss4;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.classmap.CommonUtils;

import app.gps.GpsSensorValue;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

import app.logging4.LogCategories;

import app.navigation2.ChannelHolder;
import app.sensors.SensorStateHolder;

import nmea.NmeaParser;
import nmea.NmeaLogger;

import app.nmea.GgaMessage;
import app.nmea.NmeaMessage;


public final class NmeaMessageHandler extends NmeaParser {

    public final SensorStateHolder owner;

    public NmeaMessageHandler(SensorStateHolder owner) {
        super(true);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(NmeaMessage nmeaMessage) {
        SensorStateHolder owner = this.owner;
        LogCategory category = LogCategories.LOCATION;
        // Builds the debug text only when the LOCATION category admits priority 3, so the string
        // is not concatenated when that level is off.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "handleNewNmeaMessage(" + nmeaMessage + ")");
        }
        if (nmeaMessage instanceof GgaMessage) {
            GgaMessage ggaMessage = (GgaMessage) nmeaMessage;
            // NaN or infinite geoid offsets are not added to NmeaLogger.writeLock.
            if (Float.isFinite(ggaMessage.geoidOffset)) {
                float separation = ggaMessage.geoidOffset;
                NmeaLogger.writeLock.add(separation);
            }
            Location location = CommonUtils.createGpsLocation(ggaMessage);
            ((NmeaMessageHandler) ((kotlin.Lazy) owner.nmeaHandler).getValue()).fillLocation(location);
            owner.onNewLocation(location);
            ((GpsSensorValue) owner.lastLocation).setValue(location);
            owner.updateAndNotify();
        }
    }

    @Override
    public final void onSatsChanged(ArrayList satList) {
        SensorStateHolder owner = this.owner;
        ((GpsSensorValue) owner.currentSatellites).setValue(satList);
        owner.updateAndNotify();
    }
}
