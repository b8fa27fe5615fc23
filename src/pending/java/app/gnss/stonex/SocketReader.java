/*
 * Reads a Bluetooth socket on a worker thread and routes each received chunk or line to the
 * decoder of the device that owns it. readLoop polls the input stream, stops after timeoutMillis
 * without data, records the raw bytes and calls onNewDataRead2, which switches on deviceType to
 * choose a device class and its parser. Each public constructor sets the type together with the
 * idle timeout, so deviceType and the owner's class must match or the casts in onNewDataRead2
 * fail. The Stonex and navigation branches also read command replies for tilt state, battery and
 * license expiry.
 */
package app.gnss.stonex;

import android.bluetooth.BluetoothSocket;

import app.async2.ConnectedThread;
import app.capture.SensorRawRecorder;
import app.common.AppFormatter;
import app.common.ResourceStrings;
import app.core.CoreUtils;
import app.core.DateParser;
import app.gnss.QualityIndicators;
import app.gnss4.TiltStatus;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gps.BatterySensorValue;
import app.gps.SensorHandler;
import app.log.ResultInfo;
import app.logging4.LogCategories;
import app.reflect2.MathUtils;
import app.nmea3.NmeaMessageGEINS;
import app.parse.ValueParser;
import app.sensors.SensorStateHolder;
import app.sentence.SentenceSplitter;
import app.geo.StreamCloser;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Locale;

import locus.api.objects.extra.Location;

import model.ContentFormat;
import nmea.NmeaParser;
import nmea.SentenceMode;

import app.reflect2.o3_2;
import kotlin.text.StringsKt;

public final class SocketReader extends ConnectedThread {
    /**
     * Selects the branch in onNewDataRead2: 0 SimpleDevice, 1 PointDevice, 2 GnssDevice, 3
     * SicDevice, 4 StonexDevice, 5 BluetoothNavSource, 6 ThreatSensorSource, anything else
     * AltThreatSensorSource.
     */
    public int deviceType;
    /**
     * Same object as the owner passed to the base class, kept typed as BluetoothConnection for the
     * casts in onNewDataRead2.
     */
    public BluetoothConnection device;
    public final ContentFormat format;
    /**
     * Longest gap in milliseconds between reads before readLoop ends by itself.
     */
    public final long timeoutMillis;

    /**
     * Masks 8 and 12 both contain bit 8 and give 15000 ms whatever timeout is passed, while mask 4
     * keeps the passed value. Used alone, this constructor leaves deviceType at 0 and device null,
     * so callers must set both.
     */
    public SocketReader(BluetoothConnection owner, BluetoothSocket socket, long timeout, int mask) {
        super(owner, socket);
        // bit 8 selects the default timeout
        long resolvedTimeout = (mask & 8) != 0 ? 15000L : timeout;
        format = ContentFormat.TEXT;
        timeoutMillis = resolvedTimeout;
    }

    /**
     * Runs until the inherited running flag becomes true or no data arrives for timeoutMillis;
     * both exits log at debug level and return.
     */
    @Override
    public final void readLoop() {
        try {
            ILogger defaultLogger = LoggerDefault.INSTANCE;
            // Raw mode reuses this 1024-byte buffer, so each read is capped at 1024 bytes and
            // copied out before it is passed on.
            byte[] buffer = new byte[1024];
            long lastDataTime = System.currentTimeMillis();
            BufferedReader reader;
            // format is always TEXT from the constructor, so the line reader is built for every
            // instance; it wraps the same stream whose available() is polled below.
            if (format == ContentFormat.TEXT) {
                reader = new BufferedReader(new InputStreamReader((InputStream) inputStream));
            } else {
                reader = null;
            }
            while (!running) {
                // lastDataTime is reset only when bytes are available, so a silent stream ends the
                // loop once the gap exceeds timeoutMillis; with 15000 ms, data at 0 followed by
                // nothing ends it shortly after 15000.
                if (System.currentTimeMillis() - lastDataTime <= timeoutMillis) {
                    InputStream stream = (InputStream) inputStream;
                    if (stream != null) {
                        // Checking available() keeps the thread from blocking in a read while
                        // idle, so the running flag and the timeout are checked again after each
                        // 50 ms sleep.
                        if (stream.available() <= 0) {
                            stream = null;
                        }
                        if (stream != null) {
                            lastDataTime = System.currentTimeMillis();
                            // Ordinal 0 reads raw chunks and ordinal 1 reads whole lines; any
                            // other ordinal calls i2.m_2.a() and ends the loop.
                            int ordinal = format.ordinal();
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    String line;
                                    if (reader != null) {
                                        line = reader.readLine();
                                    } else {
                                        line = null;
                                    }
                                    // A null line, as readLine returns at end of stream, is
                                    // skipped and polling continues.
                                    if (line != null) {
                                        // The line reaches both the raw recorder and the decoder
                                        // without its line terminator, re-encoded as UTF-8 bytes.
                                        byte[] bytes = line.getBytes(kotlin.text.Charsets.UTF_8);
                                        SensorRawRecorder.record(((BluetoothConnection) owner).sensorInfo, "BT3", bytes);
                                        onNewDataRead2(bytes);
                                    }
                                    continue;
                                }
                                i2.m_2.a();
                                return;
                            }
                            int read = stream.read(buffer);
                            if (read > 0) {
                                // Only the bytes actually read are copied, so stale bytes left in
                                // the buffer by a longer earlier read never reach the decoders.
                                byte[] chunk = kotlin.collections.ArraysKt.copyOfRange(buffer, 0, read);
                                SensorRawRecorder.record(((BluetoothConnection) owner).sensorInfo, "BT3", chunk);
                                onNewDataRead2(chunk);
                            }
                            continue;
                        }
                    }
                    // Reached when the stream is null or has nothing available.
                    Thread.sleep(50L);
                    continue;
                }
                LogCategory category = LogCategories.BLUETOOTH;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null), "readDataImpl(), end on timeout");
                }
                return;
            }
            // Reached only after running turns true; the return sits inside the log check, but the
            // method ends either way.
            LogCategory category = LogCategories.BLUETOOTH;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null), "readDataImpl(), canceled by user1");
                return;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, is rethrown unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Decodes one chunk or line from readLoop according to deviceType. Each branch casts device to
     * the class it expects, so a mismatched type ends in a ClassCastException. Types 2 to 6 and
     * the default decode the bytes as UTF-8 and first log them at debug level when the Bluetooth
     * category allows.
     */
    public final void onNewDataRead2(byte[] data) throws ParseException {
        // each device type handles the received data on its own
        switch (deviceType) {
            // The bytes go to the pipeline undecoded, with an empty command name.
            case 0:
                ((SimpleDevice) this.device).pipeline.sendMessage("", data);
                return;
            // Getting lazyWriter's value builds the PointConverter on the first chunk; the chunk
            // is decoded as UTF-8 and is not logged.
            case 1:
                ((PointConverter) ((PointDevice) this.device).lazyWriter.getValue()).readSentence(new String(data, kotlin.text.Charsets.UTF_8));
                return;
            case 2:
                {
                    String text = new String(data, kotlin.text.Charsets.UTF_8);
                    LogCategory category = LogCategories.BLUETOOTH;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "onNewDataRead(), data: ".concat(text));
                    }
                    // The NMEA handler lives in the GnssDevice's state holder, the same object its
                    // altitude and speed getters read.
                    SensorStateHolder states = ((GnssDevice) this.device).layers;
                    states.nmeaHandler.getValue().readSentence(text);
                    return;
                }
            // Same flow as type 2, but through SicDevice's locationHandler.
            case 3:
                {
                    String text = new String(data, kotlin.text.Charsets.UTF_8);
                    LogCategory category = LogCategories.BLUETOOTH;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "onNewDataRead(), data: ".concat(text));
                    }
                    ((LocationHandler) ((SicDevice) this.device).locationHandler.getValue()).readSentence(text);
                    return;
                }
            case 4:
                {
                    ILogger defaultLogger = LoggerDefault.INSTANCE;
                    String text = new String(data, kotlin.text.Charsets.UTF_8);
                    LogCategory category = LogCategories.BLUETOOTH;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null), "onNewDataRead(), data: ".concat(text));
                    }
                    ((StonexLocationHandler) ((StonexDevice) this.device).locationHandler.getValue()).readSentence(text);
                    // The full text has already gone to the location handler above; the split pass
                    // below only looks at lines starting with '@', so lines without it are handled
                    // once.
                    Iterable lines = kotlin.text.StringsKt.split(text, new char[]{'\n'}, false, 0);
                    StonexDevice stonex = (StonexDevice) this.device;
                    for (String rawLine : (Iterable<String>) lines) {
                        String line = StringsKt.trim(rawLine).toString();
                        // trim drops the carriage return left after splitting on newline alone, so
                        // a line ending in CR still matches the prefixes.
                        if (line.length() == 0 || !StringsKt.startsWith(line, "@", false)) {
                            continue;
                        }
                        // tilt compensated position
                        if (StringsKt.startsWith(line, "@GEINS,", false)) {
                            // Lines that parseSentence rejects, or that parse2 cannot turn into a
                            // GEINS message, are skipped.
                            String[] fields = StonexDevice.parseSentence(line);
                            if (fields == null) {
                                continue;
                            }
                            NmeaMessageGEINS geins = (NmeaMessageGEINS) stonex.sensorHelper.parse2(fields);
                            if (geins == null) {
                                continue;
                            }
                            // The previous fix, read from locationState, decides both the tilt
                            // status and the fallback location below.
                            Location lastLocation = (Location) stonex.locationState.value;
                            TiltCompensationController tilt = stonex.gnssTracker;
                            Integer status = geins.getStatusBits();
                            TiltStatus fixStatus;
                            // Status 2 means the tilt solution is ready. Otherwise the state is
                            // UNKNOWN while the last location has RTK quality under key 51, and
                            // NEED_FIX in every other case, including when there is no location
                            // yet.
                            if (status == null || status.intValue() != 2) {
                                if (lastLocation != null) {
                                    Short quality = lastLocation.f((byte) 51);
                                    if (quality != null && quality.shortValue() == GnssQualityIndicator.RTK.getId()) {
                                        fixStatus = TiltStatus.UNKNOWN;
                                    } else {
                                        fixStatus = TiltStatus.NEED_FIX;
                                    }
                                } else {
                                    fixStatus = TiltStatus.NEED_FIX;
                                }
                            } else {
                                fixStatus = TiltStatus.READY;
                            }
                            tilt.setState(fixStatus);
                            // The angle shown is the larger absolute tilt: roll -3.5 and pitch 2.0
                            // give 3.5.
                            tilt.angleUnitsState.setValue(Math.max(Math.abs(geins.getRollAngle()), Math.abs(geins.getPitchAngle())));
                            Short qualityId;
                            short shortValue;
                            // With no previous location, or one lacking a value under key 51, the
                            // status text uses NO_FIX.
                            if (lastLocation != null && (qualityId = lastLocation.f((byte) 51)) != null) {
                                shortValue = qualityId;
                            } else {
                                shortValue = GnssQualityIndicator.NO_FIX.getId();
                            }
                            tilt.updateStatusText(QualityIndicators.fromId(shortValue));
                            // With tilt compensation switched off, only the tilt state is updated
                            // and no location is published from this sentence.
                            if (!(Boolean) tilt.tiltCompensationEnabledPref.get()) {
                                continue;
                            }
                            // A GEINS whose status is not 2 is discarded here, so its position is
                            // never used and a copy of the last location is published instead.
                            Integer readyStatus = geins.getStatusBits();
                            if (readyStatus == null || readyStatus.intValue() != 2) {
                                geins = null;
                            }
                            Location location;
                            build: {
                                if (geins != null) {
                                    location = new Location();
                                    location.D = geins.getTime();
                                    location.B("gps");
                                    location.A(geins.getLongitude());
                                    location.z(geins.getLatitude());
                                    // Altitude is set only when AppHelper.isValid accepts it;
                                    // otherwise the location carries none.
                                    double altitude = geins.getAltitude();
                                    if (app.util5.AppHelper.isValid(altitude)) {
                                        location.l(altitude);
                                    }
                                    Integer fixValue = geins.getStatusBits();
                                    if (fixValue != null && fixValue.intValue() == 2) {
                                        location.v(GnssQualityIndicator.RTK.getId());
                                    }
                                    // A location that fails StreamCloser.isValid is dropped, and
                                    // the copy of the last location is used instead.
                                    if (!StreamCloser.isValid(location)) {
                                        location = null;
                                    }
                                    // A valid tilt location is completed by the Stonex handler,
                                    // passed to the tilt controller and then adjusted by the
                                    // altitude offset, in that order.
                                    if (location != null) {
                                        ((StonexLocationHandler) stonex.locationHandler.getValue()).fillLocation(location);
                                        tilt.forwardLocation(location);
                                        LocationProvider.applyAltitudeOffset(stonex, location);
                                        break build;
                                    }
                                }
                                // fall back to a copy of the last received location
                                if (lastLocation != null) {
                                    serialization.SerializableObject copy = lastLocation.getCopy();
                                    location = (Location) copy;
                                } else {
                                    location = null;
                                }
                            }
                            // Nothing is published while no location has arrived yet and the tilt
                            // solution cannot be used.
                            if (location != null) {
                                stonex.heartRate.setValue(location);
                                stonex.onNewDataReceived2();
                            }
                            continue;
                        }
                        // reply to a configuration command
                        if (StringsKt.startsWith(line, "@GNSS,", false)) {
                            String[] fields = StonexDevice.parseSentence(line);
                            // A reply needs at least four fields with GNSS first; command and path
                            // come from fields 1 and 2.
                            if (fields == null || fields.length < 4 || !StringsKt.equals(fields[0], "GNSS", true)) {
                                continue;
                            }
                            String command = fields[1];
                            String path = fields[2];
                            int length = fields.length;
                            int resultIndex = 0;
                            // The search starts at field 0 and stops at the first OK or ERROR in
                            // any case; with fields GNSS, GET, DEVICE.POWER_LEVEL, OK, 85 it stops
                            // at index 3, and with no marker at all the reply is ignored.
                            while (true) {
                                if (resultIndex >= length) {
                                    resultIndex = -1;
                                    break;
                                }
                                String field = fields[resultIndex];
                                if (StringsKt.equals(field, "OK", true) || StringsKt.equals(field, "ERROR", true)) {
                                    break;
                                }
                                resultIndex++;
                            }
                            if (resultIndex >= 0) {
                                if (!StringsKt.equals(fields[resultIndex], "OK", true)) {
                                    resultIndex++;
                                    // On ERROR the next field is logged as the code, or null when
                                    // ERROR is the last field.
                                    String code = (String) kotlin.collections.ArraysKt.getOrNull(fields, resultIndex);
                                    LogCategory warnCategory = LogCategories.BLUETOOTH;
                                    // The warning is built only when the category lets priority 5
                                    // through.
                                    if (warnCategory.minPriority.value <= 5) {
                                        ILogger logger = Logger.logger;
                                        if (logger == null) {
                                            logger = defaultLogger;
                                        }
                                        logger.logWarning(Logger.buildTag(warnCategory, null),
                                                y10.j_2.h(e70.j_2.o("stonex command rejected: cmd=", command, " path=", path,
                                                " code="), code, " line=", line), null);
                                    }
                                    continue;
                                }
                                // Only successful GET replies are read further; other commands end
                                // here.
                                if (!StringsKt.equals(command, "GET", true)) {
                                    continue;
                                }
                                resultIndex++;
                                // The value is the field right after OK, 85 in the example above;
                                // a missing value ends handling.
                                String value = (String) kotlin.collections.ArraysKt.getOrNull(fields, resultIndex);
                                if (value == null) {
                                    continue;
                                }
                                // Paths are compared in upper case, so device.power_level matches
                                // too.
                                String key = path.toUpperCase(Locale.ROOT);
                                if (key.equals("DEVICE.POWER_LEVEL")) {
                                    int level = ValueParser.parseInt(-1, value);
                                    Number number = level;
                                    // Only levels 0 to 100 are kept: 85 sets the battery level,
                                    // while 101 or a negative result leaves it unchanged.
                                    if (level < 0 || level >= 101) {
                                        number = null;
                                    }
                                    if (number != null) {
                                        int intValue = number.intValue();
                                        stonex.battery.setLevel(intValue);
                                    }
                                    continue;
                                }
                                if (key.equals("DEVICE.BATTERY_CHARGING")) {
                                    BatterySensorValue battery = stonex.battery;
                                    // YES in any case sets a lightning symbol as the charging
                                    // label; any other value clears it.
                                    String label = value.equalsIgnoreCase("YES") ? "\u26a1" : "";
                                    battery.chargingLabel = label;
                                }
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    // Type 5 answers license and battery replies itself and passes every other
                    // text to the navigator; the checks look only at the start of the chunk.
                    SentenceMode mode = SentenceMode.STANDARD;
                    ILogger defaultLogger = LoggerDefault.INSTANCE;
                    String text = new String(data, kotlin.text.Charsets.UTF_8);
                    LogCategory category = LogCategories.BLUETOOTH;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null), "onNewDataRead(), data: ".concat(text));
                    }
                    if (StringsKt.startsWith(text, "#GET,EXPIREDATE", false)) {
                        String[] fields = (String[]) SentenceSplitter.split(kotlin.text.StringsKt.replace(text, "#", "$", false), mode).values;
                        // Field 2 holds the date; a missing field or a parsed value of 0 or less
                        // counts as no expiry and becomes Long.MAX_VALUE, which never lies before
                        // the current time.
                        long parsed = DateParser.parseDate(fields != null ? (String) kotlin.collections.ArraysKt.getOrNull(fields, 2) : null);
                        Long positive = parsed;
                        if (parsed <= 0L) {
                            positive = null;
                        }
                        long expireAt;
                        if (positive != null) {
                            expireAt = positive;
                        } else {
                            expireAt = Long.MAX_VALUE;
                        }
                        LogCategory licenseCategory = LogCategory.DEFAULT;
                        if (licenseCategory.minPriority.value <= 3) {
                            ILogger current = Logger.logger;
                            ILogger logger = current != null ? current : defaultLogger;
                            String tag = Logger.buildTag(licenseCategory, null);
                            logger.logDebug(tag,
                                    "onNewDataRead(), licenseExpireAt: ".concat(AppFormatter.formatDate(expireAt, null, false, 14)));
                        }
                        // Only an expiry date already in the past produces a device info message,
                        // with a title and the formatted date; a future date is just logged.
                        if (expireAt < CoreUtils.currentTime()) {
                            SensorHandler handler = (BluetoothNavSource) this.device;
                            String title = ResourceStrings.getString(R.string.sen_device_license_invalid);
                            String message = ResourceStrings.getString(R.string.license_expire_at_X, AppFormatter.formatDate(expireAt, null, false, 14));
                            ResultInfo info = new ResultInfo(-1, com.dradenia.android.library.logger.Logger.callerTag());
                            info.title = title;
                            info.message = message;
                            info.action = null;
                            handler.setDeviceInfo(info);
                        }
                    } else if (StringsKt.startsWith(text, "#GET,POWER.BATTERYLEVEL", false)) {
                        String[] fields = (String[]) SentenceSplitter.split(kotlin.text.StringsKt.replace(text, "#", "$", false), mode).values;
                        if (fields != null) {
                            String value = (String) kotlin.collections.ArraysKt.getOrNull(fields, 2);
                            if (value != null) {
                                // A trailing percent sign is removed and the rest is trimmed; text
                                // that is not an integer leaves the battery unchanged, while 87%
                                // reaches o3_2.n as 87.
                                String trimmed = StringsKt.trim(StringsKt.removeSuffix(value, "%")).toString();
                                if (trimmed != null) {
                                    Integer integer = kotlin.text.StringsKt.toIntOrNull(trimmed);
                                    if (integer != null) {
                                        int level = o3_2.n(integer, 0, 100);
                                        ((BluetoothNavSource) this.device).battery.setLevel(level);
                                    }
                                }
                            }
                        }
                    } else {
                        ((NavListener) ((BluetoothNavSource) this.device).lazyNavigator.getValue()).readSentence(text);
                    }
                    return;
                }
            // Type 6 feeds each chunk to the lazyThreats parser alone.
            case 6:
                {
                    String text = new String(data, kotlin.text.Charsets.UTF_8);
                    LogCategory category = LogCategories.BLUETOOTH;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "onNewDataRead(), data: ".concat(text));
                    }
                    ((NmeaParser) ((ThreatSensorSource) this.device).lazyThreats.getValue()).readSentence(text);
                    return;
                }
            default:
                {
                    String text = new String(data, kotlin.text.Charsets.UTF_8);
                    LogCategory category = LogCategories.BLUETOOTH;
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "onNewDataRead(), data: ".concat(text));
                    }
                    // The same text goes first to the state holder's NMEA handler and then to the
                    // threat parser, so both see every chunk.
                    SensorStateHolder states = ((AltThreatSensorSource) this.device).sensorStates;
                    states.nmeaHandler.getValue().readSentence(text);
                    ((NmeaParser) ((AltThreatSensorSource) this.device).lazyThreats.getValue()).readSentence(text);
                    return;
                }
        }
    }

    /**
     * Gives a 300000 ms (five minute) timeout, since mask 4 lacks bit 8; the caller picks the
     * type.
     */
    public SocketReader(BluetoothConnection owner, BluetoothSocket socket, int type, boolean withLongTimeout) {
        this(owner, socket, 300000L, 4);
        deviceType = type;
        device = owner;
    }

    /**
     * Mask 12 includes bit 8, so the timeout is 15000 ms and the 0 passed in is replaced.
     */
    public SocketReader(BluetoothConnection owner, BluetoothSocket socket, int type) {
        this(owner, socket, 0L, 12);
        deviceType = type;
        device = owner;
    }

    /**
     * Threat sources get type 6 and a one-day timeout of 86400000 ms.
     */
    public SocketReader(ThreatSensorSource owner, BluetoothSocket socket) {
        this(owner, socket, 86400000L, 4);
        deviceType = 6;
        device = owner;
    }

    /**
     * Point devices get type 1 and a ten-minute timeout of 600000 ms.
     */
    public SocketReader(PointDevice owner, BluetoothSocket socket) {
        this(owner, socket, 600000L, 4);
        deviceType = 1;
        device = owner;
    }

    /**
     * Simple devices get type 0 and, through bit 8, the 15000 ms timeout.
     */
    public SocketReader(SimpleDevice owner, BluetoothSocket socket) {
        this(owner, socket, 0L, 8);
        deviceType = 0;
        device = owner;
    }

    /**
     * Throws the given throwable unchecked: the cast to T is erased at runtime, and the
     * RuntimeException return type lets callers write throw rethrow(...) so the compiler sees that
     * path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
