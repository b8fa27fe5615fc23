/*
 * Handles GLRM receiver traffic for a GlrmGnssProfile, and kind picks one of three jobs on each
 * invoke: 0 parses a broadcast JSON string, 1 checks a configuration-response JSON string, and any
 * other value sends a tilt-compensation enable request for a Float rod height. Broadcast messages
 * are decoded into a BroadcastObject and dispatched by subtype to build a Location, a satellite
 * list, a tilt-compensated position or a tilt status. Plain position messages store
 * profile.lastLocation, and tilt-compensated messages start from it, so a position must arrive
 * before any compensated one can be published. The profile's broadcastBuffer, configBuffer and
 * TiltCompensationController are the shared state, and updates are announced through
 * onNewDataReceived2.
 */
package app.ble.profiles;


import net.minidev.json.JSONObject;
import com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm.BroadcastObject;
import com.dradenia.android.sensors.bluetooth.bt4.devices.gnssGlrm.SatelliteInfo;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.hardware.location.gnss.GnssQualityIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.ActionDispatcher;
import app.coordinate.ServiceHelpers;
import app.gnss.ConstellationType;
import app.gnss.GnssSatellite;
import app.gnss.QualityIndicators;
import app.gnss.SignalSample;
import app.gnss4.LocationProvider;
import app.gnss4.TiltCompensationController;
import app.gnss4.TiltStatus;
import app.gps.SensorValue;
import app.json.JsonFactory;
import app.json4.JsonParsing;
import app.logging4.LogCategories;
import app.util.ColumnUtil;
import app.jsonutil.FragmentHelper;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import locus.api.objects.extra.Location;

public final class GlrmResponseHandler implements Function1 {
    /**
     * Chooses the branch in invoke: 0 for broadcast data, 1 for configuration responses, anything
     * else for the enable request. It is fixed at construction.
     */
    public final int kind;
    /**
     * Supplies the parser, buffers, controller and lastLocation that the branches read or write.
     */
    public final GlrmGnssProfile profile;

    public GlrmResponseHandler(GlrmGnssProfile glrmGnssProfile, int i) {
        this.kind = i;
        this.profile = glrmGnssProfile;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        GlrmGnssProfile profile = this.profile;
        switch (i) {
            case 0: {
                // Here obj must be a String, and a blank one is ignored while the branch still
                // returns Unit.INSTANCE.
                String json = (String) obj;
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                if (!StringsKt.isBlank(json)) {
                    Lazy jsonFactory = JsonFactory.INSTANCE;
                    // The parser comes from the profile's kotlin Lazy buffer, so it is built on
                    // first use and reused for every later message.
                    v30.g0_2 parser = (v30.g0_2) profile.buffer.getValue();
                    Object parsed;
                    try {
                        parsed = parser.a(BroadcastObject.class).a(json);
                    } catch (Exception e) {
                        LogCategory category = LogCategory.DEFAULT;
                        // Logging is guarded by the category's minimum priority (5 for warnings, 3
                        // for debug) and falls back to LoggerDefault.INSTANCE when no global
                        // Logger.logger is set. The same pattern repeats throughout.
                        if (category.minPriority.value <= 5) {
                            ILogger current = Logger.logger;
                            if (current == null) {
                                current = defaultLogger;
                            }
                            current.logWarning(Logger.buildTag(category, null), "fromJson(" + json + ")", e);
                        }
                        parsed = null;
                    }
                    BroadcastObject broadcastObject = (BroadcastObject) parsed;
                    LogCategory category = LogCategories.SENSORS;
                    if (category.minPriority.value <= 3) {
                        ILogger current = Logger.logger;
                        if (current == null) {
                            current = defaultLogger;
                        }
                        current.logDebug(Logger.buildTag(category, null), "handleBroadcastData(" + json + "), result: " + broadcastObject);
                    }
                    if (broadcastObject instanceof BroadcastObject.PositionObject) {
                        BroadcastObject.PositionObject position = (BroadcastObject.PositionObject) broadcastObject;
                        TiltCompensationController controller = profile.controller;
                        Location location = new Location();
                        location.B("gps");
                        double time = position.getTime();
                        // Device time becomes whole milliseconds, so 12.3456 s gives 12345. A
                        // result of 0 or less, from a missing or negative time, is discarded and
                        // ServiceHelpers.getNtpTime() is used instead.
                        Long fixTime = Long.valueOf((long) (time * 1000.0d));
                        if (fixTime.longValue() <= 0) {
                            fixTime = null;
                        }
                        location.D = fixTime != null ? fixTime.longValue() : ServiceHelpers.getNtpTime();
                        location.A(position.getPos().getLon());
                        location.z(position.getPos().getLat());
                        location.l(position.getPos().getH());
                        // Horizontal accuracy is the east and north components combined as a
                        // vector length, e.g. E = 3 and N = 4 give 5. The up component is passed
                        // on its own on the next line.
                        location.j((float) Math.sqrt(Math.pow(position.getAcc().getE(), 2.0d) + Math.pow(position.getAcc().getN(), 2.0d)));
                        location.k(position.getAcc().getU());
                        // Speed is likewise the length of the east/north velocity, so vertical
                        // velocity is left out; E = 0.6 and N = 0.8 give 1.0.
                        location.I((float) Math.sqrt(Math.pow(position.getVel().getE(), 2.0d) + Math.pow(position.getVel().getN(), 2.0d)));
                        location.u(position.getDop().getP());
                        location.t(position.getDop().getH());
                        location.y(position.getDop().getV());
                        int sol = position.getSol();
                        // Solution codes map 0 to NO_FIX, 1 to FIX, 2 to FLOAT_RTK and 3 to RTK.
                        // Any other code also falls back to NO_FIX.
                        short idNoFix = sol != 0 ? sol != 1 ? sol != 2 ? sol != 3 ? GnssQualityIndicator.NO_FIX.getId() : GnssQualityIndicator.RTK.getId() : GnssQualityIndicator.FLOAT_RTK.getId() : GnssQualityIndicator.FIX.getId() : GnssQualityIndicator.NO_FIX.getId();
                        location.v(idNoFix);
                        Number dataAge = Double.valueOf(position.getDage());
                        // only non-negative ages are stored (NaN is dropped as well)
                        if (!(dataAge.doubleValue() >= 0.0d)) {
                            dataAge = null;
                        }
                        if (dataAge != null) {
                            // The age is scaled by 1000 before truncation, so 1.25 becomes 1250
                            // and 0.0004 becomes 0.
                            location.q((byte) 60, (long) (dataAge.doubleValue() * 1000.0d));
                        }
                        // The count is rover plus base satellites, e.g. 18 + 15 = 33, narrowed to
                        // short; the used count follows on the next line.
                        location.x((short) (position.getSat().getRover() + position.getSat().getBase()));
                        location.w((short) position.getSat().getUsed());
                        // The altitude offset is applied before the location is stored, so
                        // lastLocation already carries it.
                        LocationProvider.applyAltitudeOffset(profile, location);
                        // lastLocation is updated even when this location is not published,
                        // because the tilt-compensated branch builds its output from it.
                        profile.lastLocation = location;
                        // The raw position is published only when tilt compensation is not both
                        // enabled and READY. In that state only tilt-compensated messages publish,
                        // so the buffer holds compensated positions while READY.
                        if (!controller.isTiltCompensationEnabled() || controller.state.value != TiltStatus.READY) {
                            profile.broadcastBuffer.setValue(location);
                            profile.onNewDataReceived2();
                        }
                    } else {
                        boolean isSatelliteInfo = broadcastObject instanceof BroadcastObject.SatelliteInfoObject;
                        ConstellationType constellationType = ConstellationType.NAVSTAR;
                        if (isSatelliteInfo) {
                            SensorValue satelliteValue = profile.configBuffer;
                            SatelliteInfo[] sat = ((BroadcastObject.SatelliteInfoObject) broadcastObject).getSat();
                            ArrayList satellites = new ArrayList(sat.length);
                            for (SatelliteInfo satelliteInfo : sat) {
                                // System codes 2 to 6 select GLONASS, GALILEO, BEIDOU, QZSS and
                                // NAVIC in that order. Any other code, including 0 and 1, is
                                // treated as NAVSTAR.
                                ConstellationType tag = switch (satelliteInfo.getSys()) {
                                    case 2 -> ConstellationType.GLONASS;
                                    case 3 -> ConstellationType.GALILEO;
                                    case 4 -> ConstellationType.BEIDOU;
                                    case 5 -> ConstellationType.QZSS;
                                    case 6 -> ConstellationType.NAVIC;
                                    default -> constellationType;
                                };
                                GnssSatellite gnssSatellite = new GnssSatellite(satelliteInfo.getNr(), tag);
                                gnssSatellite.setElevation(satelliteInfo.getEvl());
                                gnssSatellite.setAzimuth(satelliteInfo.getAzi());
                                int[] snr = satelliteInfo.getSnr();
                                ArrayList signals = new ArrayList();
                                // Only positive SNR entries become signals, so an snr array of [0,
                                // 42, 0, 37] gives two samples, 42.0 and 37.0, in array order.
                                for (int snrValue : snr) {
                                    if (snrValue > 0) {
                                        signals.add(Integer.valueOf(snrValue));
                                    }
                                }
                                Iterator it = signals.iterator();
                                while (it.hasNext()) {
                                    gnssSatellite.addSignal(new SignalSample((float) ((Number) it.next()).intValue()));
                                }
                                satellites.add(gnssSatellite);
                            }
                            // The whole list replaces the previous value, so satellites absent
                            // from this message disappear from configBuffer.
                            satelliteValue.setValue(satellites);
                            profile.onNewDataReceived2();
                        } else if (broadcastObject instanceof BroadcastObject.TiltCompensatedPositionObject) {
                            BroadcastObject.TiltCompensatedPositionObject compensatedPositionObject = (BroadcastObject.TiltCompensatedPositionObject) broadcastObject;
                            TiltCompensationController controller = profile.controller;
                            // The tilt angle is recorded for every compensated message, even when
                            // compensation is off or not yet READY.
                            controller.angleUnitsState.setValue(compensatedPositionObject.getTilt_angle());
                            if (controller.isTiltCompensationEnabled() && controller.state.value == TiltStatus.READY) {
                                serialization.SerializableObject lastLocation = profile.lastLocation;
                                // Without a stored plain position there is nothing to adjust, so
                                // compensated messages that arrive before the first position are
                                // dropped.
                                if (lastLocation != null) {
                                    // ActionDispatcher kind 13 is given the compensated object and
                                    // applied to the getCopy() result of lastLocation. That result
                                    // is what gets forwarded to the controller and published.
                                    ActionDispatcher applier = new ActionDispatcher(compensatedPositionObject, 13);
                                    serialization.SerializableObject copy = lastLocation.getCopy();
                                    Location copyLocation = (Location) copy;
                                    applier.invoke(copyLocation);
                                    controller.forwardLocation(copyLocation);
                                    profile.broadcastBuffer.setValue(copyLocation);
                                    profile.onNewDataReceived2();
                                }
                            }
                        } else if (broadcastObject instanceof BroadcastObject.TiltCompensationStatusObject) {
                            BroadcastObject.TiltCompensationStatusObject compensationStatusObject = (BroadcastObject.TiltCompensationStatusObject) broadcastObject;
                            SensorValue locationValue = profile.broadcastBuffer;
                            TiltCompensationController controller = profile.controller;
                            // Status codes map 0 to DISABLED, 1 to NEED_STATIC, 2 and 6 to
                            // NEED_FIX, 3 and 4 to INITIALIZING, 5 to READY, and anything else to
                            // UNKNOWN.
                            controller.setState(switch (compensationStatusObject.getStatus()) {
                                case 0 -> TiltStatus.DISABLED;
                                case 1 -> TiltStatus.NEED_STATIC;
                                case 2 -> TiltStatus.NEED_FIX;
                                case 3 -> TiltStatus.INITIALIZING;
                                case 4 -> TiltStatus.INITIALIZING;
                                case 5 -> TiltStatus.READY;
                                case 6 -> TiltStatus.NEED_FIX;
                                default -> TiltStatus.UNKNOWN;
                            });
                            profile.onNewDataReceived2();
                            QualityIndicators qualityIndicators = GnssQualityIndicator.Companion;
                            Location current = (Location) locationValue.value;
                            // The quality in the status text comes from the location now in
                            // broadcastBuffer. When there is no location, or it yields null,
                            // NO_FIX is used.
                            Short quality = current != null ? current.f((byte) 51) : null;
                            if (quality == null) {
                                quality = Short.valueOf(GnssQualityIndicator.NO_FIX.getId());
                            }
                            controller.updateStatusText(QualityIndicators.byId(quality.shortValue()));
                            // The buffer is read again after the state change, and its location,
                            // if any, is forwarded to the controller.
                            Location latest = (Location) locationValue.value;
                            if (latest != null) {
                                controller.forwardLocation(latest);
                            }
                        } else {
                            // Other subtypes, and the null left by a failed parse, are only logged
                            // at debug level.
                            LogCategory defaultCategory = LogCategory.DEFAULT;
                            if (defaultCategory.minPriority.value <= 3) {
                                ILogger current = Logger.logger;
                                if (current == null) {
                                    current = defaultLogger;
                                }
                                current.logDebug(Logger.buildTag(defaultCategory, null), "handleJsonData(" + json + "), obj: " + broadcastObject + " not handled");
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Configuration responses are a JSON object with one entry per setting, and blank
                // input is ignored.
                String json2 = (String) obj;
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                if (!StringsKt.isBlank(json2)) {
                    LogCategory category = LogCategories.SENSORS;
                    if (category.minPriority.value <= 3) {
                        ILogger current = Logger.logger;
                        if (current == null) {
                            current = defaultLogger;
                        }
                        current.logDebug(Logger.buildTag(category, null), "handleConfigurationData(" + json2 + ")");
                    }
                    JSONObject parseObject = JsonParsing.parseObject(-8193, json2);
                    // A response that does not parse as an object is logged and dropped without
                    // touching any state.
                    if (parseObject == null) {
                        if (category.minPriority.value <= 5) {
                            ILogger current = Logger.logger;
                            if (current == null) {
                                current = defaultLogger;
                            }
                            current.logWarning(Logger.buildTag(category, null), "GLRM configuration response unparseable, dropped: ".concat(json2), null);
                        }
                    } else {
                        for (String key : (Set<String>) parseObject.keySet()) {
                            // Keys whose value FragmentHelper.getObject does not return as an
                            // object are skipped.
                            JSONObject entry = FragmentHelper.getObject(key, parseObject);
                            if (entry != null) {
                                // The flags are read with true, true and 0 as the last arguments.
                                // supported is checked before success, so an unsupported setting
                                // is reported without its error-code, and an accepted one logs
                                // nothing.
                                boolean supported = ColumnUtil.getBoolean(entry, "supported", true);
                                boolean success = ColumnUtil.getBoolean(entry, "success", true);
                                int errorCode = ColumnUtil.getInt(entry, "error-code", 0);
                                if (!supported) {
                                    if (category.minPriority.value <= 5) {
                                        ILogger current = Logger.logger;
                                        if (current == null) {
                                            current = defaultLogger;
                                        }
                                        current.logWarning(Logger.buildTag(category, null), "GLRM rejected '" + key + "': not supported by this firmware/hardware", null);
                                    }
                                    // When the device refuses tilt_compensation while it is
                                    // enabled locally, the controller is disabled. Other
                                    // unsupported keys only log a warning.
                                    if (key.equals("tilt_compensation") && profile.controller.isTiltCompensationEnabled()) {
                                        profile.controller.disable();
                                    }
                                } else if (!success) {
                                    if (category.minPriority.value <= 5) {
                                        ILogger current = Logger.logger;
                                        if (current == null) {
                                            current = defaultLogger;
                                        }
                                        current.logWarning(Logger.buildTag(category, null), "GLRM rejected '" + key + "': error-code=" + errorCode, null);
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Here obj must be a non-null Float rod height, since unboxing a null would throw.
                Float height = (Float) obj;
                float floatValue = height;
                ILogger defaultLogger = LoggerDefault.INSTANCE;
                // Only a strictly positive height is sent. 0, negatives and NaN all compare false
                // and are left out of the request.
                boolean hasHeight = floatValue > 0.0f;
                if (!hasHeight) {
                    LogCategory category = LogCategories.SENSORS;
                    if (category.minPriority.value <= 5) {
                        ILogger current = Logger.logger;
                        if (current == null) {
                            current = defaultLogger;
                        }
                        current.logWarning(Logger.buildTag(category, null), "GLRM enableImuUnit: pheight=" + floatValue + " is non-positive; omitting from the write so the device keeps its previous value (typically the gl-pole default). Caller should ensure a positive rod height is configured before enabling.", null);
                    }
                }
                LogCategory category = LogCategories.SENSORS;
                if (category.minPriority.value <= 3) {
                    ILogger current = Logger.logger;
                    if (current == null) {
                        current = defaultLogger;
                    }
                    current.logDebug(Logger.buildTag(category, null), "GLRM tilt_compensation enable \u2192 device ".concat(hasHeight ? "pheight=" + floatValue + "m" : "(no pheight)"));
                }
                // The request nests under tilt_compensation: a height of 1.8 sends
                // {"tilt_compensation":{"enabled":true,"pheight":1.8}}, while 0 sends only
                // {"tilt_compensation":{"enabled":true}}.
                JSONObject config = new JSONObject();
                JSONObject tiltCompensation = new JSONObject();
                tiltCompensation.put("enabled", Boolean.TRUE);
                if (hasHeight) {
                    tiltCompensation.put("pheight", height);
                }
                config.put("tilt_compensation", tiltCompensation);
                profile.sendConfiguration(config);
                return Unit.INSTANCE;
            }
        }
    }
}
