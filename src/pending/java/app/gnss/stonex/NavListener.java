/*
 * Parses NMEA messages for BluetoothNavSource and turns them into its location, tilt and satellite
 * values. GGA sentences give the plain GNSS position, which is stored in positionValue. INS
 * sentences decode a status bit set into a tilt state, update the tilt angle and the quality text,
 * and supply a tilt-compensated position when the INS reports ready and tilt compensation is on.
 * The INS handling reads the last GGA location, so until a GGA message has been handled every INS
 * message yields NEED_FIX.
 */
package app.gnss.stonex;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import java.util.ArrayList;

import app.classmap.CommonUtils;
import app.gnss.QualityIndicators;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gnss4.TiltStatus;
import app.geo.StreamCloser;
import app.logging4.LogCategories;
import app.nmea.GgaMessage;
import app.nmea.NmeaMessage;
import app.nmea3.NmeaMessageToknavIns;
import app.nmea3.NmeaMessageToknavLogInsNavi;
import app.util5.AppHelper;
import nmea.NmeaLogger;
import nmea.NmeaParser;

import locus.api.objects.extra.Location;

/**
 * Implementation of a basic NMEA message listener.
 */
public final class NavListener extends NmeaParser {

    /**
     * Every handled message writes to this source's values.
     */
    public final BluetoothNavSource source;

    public NavListener(BluetoothNavSource source) {
        super(true);
        this.source = source;
    }

    @Override
    public final void handleMessage(NmeaMessage message) {
        BluetoothNavSource source = this.source;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        if (message instanceof GgaMessage) {
            GgaMessage gga = (GgaMessage) message;
            // Only finite geoid offsets are added to NmeaLogger.writeLock; NaN or infinite values
            // are skipped.
            if (AppHelper.isFiniteFloat(gga.geoidOffset)) {
                float geoidOffset = gga.geoidOffset;
                NmeaLogger.writeLock.add(geoidOffset);
            }
            Location location = CommonUtils.createGpsLocation(gga);
            ((NavListener) source.lazyNavigator.getValue()).fillLocation(location);
            // The fix passes through the lazily created listener, the tilt controller and the
            // altitude offset, in that order, before it is stored.
            source.sensorFusion.forwardLocation(location);
            LocationProvider.applyAltitudeOffset(source, location);
            // positionValue keeps this GGA fix for later INS messages to read.
            source.positionValue.setValue(location);
            // With tilt compensation off, the GGA fix is also the shown position; with it on, the
            // shown position comes only from INS messages. Neither GGA path calls
            // onNewDataReceived2.
            if (!(Boolean) source.sensorFusion.tiltCompensationEnabledPref.getValue2()) {
                source.speedValue.setValue(location);
                return;
            }
        } else if (message instanceof NmeaMessageToknavLogInsNavi) {
            // These messages are only logged, and only when priority 3 is enabled.
            LogCategory logCategory = LogCategories.LOCATION;
            if (logCategory.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(logCategory, null), "handleNewNmeaMessage(" + message + ")");
                return;
            }
        } else if (message instanceof NmeaMessageToknavIns) {
            NmeaMessageToknavIns nmeaMessageToknavIns = (NmeaMessageToknavIns) message;
            LogCategory logCategory2 = LogCategories.LOCATION;
            if (logCategory2.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(logCategory2, null), "handleNmeaInsNaviMessage(" + nmeaMessageToknavIns + ")");
            }
            // status is a bit set: values 1 through 32 are fInit, ready, inaccurate, tiltRejected,
            // gnssRejected and filterReset, 8192 and 16384 ask for shaking, and 65536 through
            // 1048576 are the GNSS and sync flags. For example, status 6 sets ready and
            // inaccurate.
            int status = nmeaMessageToknavIns.status;
            boolean fInit = (status & 1) != 0;
            boolean ready = (status & 2) != 0;
            boolean inaccurate = (status & 4) != 0;
            boolean tiltRejected = (status & 8) != 0;
            boolean gnssRejected = (status & 16) != 0;
            boolean filterReset = (status & 32) != 0;
            boolean shakeDir1 = (status & 8192) != 0;
            boolean shakeDir2 = (status & 16384) != 0;
            boolean gnssLost = (status & 65536) != 0;
            boolean fInitOk = (status & 131072) != 0;
            boolean ppsReady = (status & 262144) != 0;
            boolean syncReady = (status & 524288) != 0;
            boolean gnssConnect = (status & 1048576) != 0;
            if (logCategory2.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(logCategory2, null), "fInit: " + fInit + ", ready: " + ready + ", inaccurate: " + inaccurate + ", tiltRejected: " + tiltRejected + ", gnssRejected: " + gnssRejected + ", filterReset: " + filterReset + ", shakeDir1: " + shakeDir1 + ", shakeDir2: " + shakeDir2 + ", gnssLost: " + gnssLost + ", fInitOk: " + fInitOk + ", ppsReady: " + ppsReady + ", syncReady: " + syncReady + ", gnssConnect: " + gnssConnect);
            }
            Location lastLocation = (Location) source.positionValue.value;
            // Tilt states other than NEED_FIX need a last GGA location whose quality value equals
            // the RTK id; any other quality, a missing value or no location at all gives NEED_FIX.
            if (lastLocation != null) {
                Short quality = lastLocation.f((byte) 51);
                if (quality != null && quality.shortValue() == GnssQualityIndicator.RTK.getId()) {
                    // The checks run in the order fInit, inaccurate, ready, so inaccurate wins
                    // over ready: with RTK and status 6 the state becomes INITIALIZING, not READY.
                    // If fInit is set with an in-range heading and no shake bit, or if no branch
                    // matches, the state is left unchanged.
                    if (fInit) {
                        // Radians to degrees (x 180/pi). A heading beyond pi rad sets INITIALIZING,
                        // e.g. 3.2 rad is about 183.3 degrees.
                        double heading = nmeaMessageToknavIns.headingAngle * 57.29577951308232d;
                        if (heading < -180.0d || heading > 180.0d) {
                            source.sensorFusion.setState(TiltStatus.INITIALIZING);
                        } else if (shakeDir1) {
                            source.sensorFusion.setState(TiltStatus.NEED_SHAKING_DIR1);
                        } else if (shakeDir2) {
                            source.sensorFusion.setState(TiltStatus.NEED_SHAKING_DIR2);
                        }
                    } else if (inaccurate) {
                        TiltCompensationController controller = source.sensorFusion;
                        if (shakeDir1) {
                            controller.setState(TiltStatus.NEED_SHAKING_DIR1);
                        } else if (shakeDir2) {
                            controller.setState(TiltStatus.NEED_SHAKING_DIR2);
                        } else {
                            // Inaccurate with no shake request falls back to INITIALIZING.
                            controller.setState(TiltStatus.INITIALIZING);
                        }
                    } else if (ready) {
                        source.sensorFusion.setState(TiltStatus.READY);
                    }
                } else {
                    source.sensorFusion.setState(TiltStatus.NEED_FIX);
                }
            } else {
                source.sensorFusion.setState(TiltStatus.NEED_FIX);
            }
            // The tilt angle is the larger absolute value of roll and pitch, converted to degrees:
            // roll 0.1 and pitch -0.2 rad give 0.2 x 57.2958, about 11.46.
            source.sensorFusion.angleUnitsState.setValue((float) (Math.max(Math.abs(nmeaMessageToknavIns.rollAngle), Math.abs(nmeaMessageToknavIns.pitchAngle)) * 57.29577951308232d));
            TiltCompensationController fusion = source.sensorFusion;
            Short qualityId;
            short qualityValue;
            if (lastLocation != null && (qualityId = lastLocation.f((byte) 51)) != null) {
                qualityValue = qualityId;
            } else {
                // With no last location, or no quality value on it, the status text uses NO_FIX.
                qualityValue = GnssQualityIndicator.NO_FIX.getId();
            }
            fusion.updateStatusText(QualityIndicators.byId(qualityValue));
            // Filled from the INS message's fields; the altitude is set only when it is finite.
            Location insLocation = new Location();
            insLocation.D = nmeaMessageToknavIns.time;
            insLocation.B("gps");
            insLocation.A(nmeaMessageToknavIns.longitude);
            insLocation.z(nmeaMessageToknavIns.latitude);
            double altitude = nmeaMessageToknavIns.altitude;
            if (AppHelper.isFiniteDouble(altitude)) {
                insLocation.l(altitude);
            }
            // The INS position is kept only when it is valid, the ready bit is set and tilt
            // compensation is on. Otherwise a copy of the last GGA location takes its place, or
            // nothing if there is no such location.
            if (!StreamCloser.isValid(insLocation) || !ready || !(Boolean) source.sensorFusion.tiltCompensationEnabledPref.getValue2()) {
                insLocation = null;
            }
            if (insLocation != null) {
                ((NavListener) source.lazyNavigator.getValue()).fillLocation(insLocation);
                source.sensorFusion.forwardLocation(insLocation);
                LocationProvider.applyAltitudeOffset(source, insLocation);
            } else {
                serialization.SerializableObject copy = lastLocation != null ? lastLocation.getCopy() : null;
                insLocation = copy instanceof Location ? (Location) copy : null;
            }
            if (insLocation != null) {
                source.speedValue.setValue(insLocation);
            }
            // Every INS message ends here, whichever position was chosen and even when none was.
            source.onNewDataReceived2();
        }
    }

    @Override
    public final void onSatsChanged(ArrayList satellites) {
        BluetoothNavSource source = this.source;
        // Satellite lists go straight into accuracyValue, which getSpeedState returns, and then
        // new data is signalled.
        source.accuracyValue.setValue(satellites);
        source.onNewDataReceived2();
    }
}
