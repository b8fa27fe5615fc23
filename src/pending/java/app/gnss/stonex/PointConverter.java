/*
 * Turns parsed NMEA messages from a point device into map points. GGA fixes become a green-icon
 * point that is sent to the device at once. WPL and PKWDWPL waypoints are stored in the device's
 * pointLayer and are sent on only while an activity is open. Messages of other types, and any
 * message whose location fails the validity check, produce no point.
 */
package app.gnss.stonex;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.geo4.PointHelper;
import app.reflect2.MathUtils;
import app.util5.AppHelper;
import app.nmea.GgaMessage;
import app.nmea.NmeaMessage;
import app.nmea3.NmeaMessagePKWDWPL;
import app.nmea3.NmeaMessageWPL;
import app.points.LocationFactory;
import app.geo.StreamCloser;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

import nmea.NmeaParser;

public final class PointConverter extends NmeaParser {
    /**
     * Owner whose pointLayer and sendPoint receive every point built here.
     */
    public final PointDevice device;

    public PointConverter(PointDevice pointDevice) {
        device = pointDevice;
        super(false);
    }

    @Override
    public final void handleMessage(NmeaMessage message) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        boolean isGga = message instanceof GgaMessage;
        Float speed = null;
        Point point = null;
        // GGA points skip pointLayer and carry a green circle icon; an invalid GGA location is
        // dropped silently, with no debug log.
        if (isGga) {
            Location location = LocationFactory.fromGga((GgaMessage) message);
            PointDevice device = this.device;
            if (StreamCloser.isValid(location)) {
                String name = y10.j_2.g("BT ", ResourceStrings.getString(R.string.location));
                Point gpsPoint = new Point(name, location);
                PointHelper.initialize(gpsPoint);
                PointHelper.setIcon(gpsPoint, "Circle, Green.png", null);
                device.sendPoint(gpsPoint);
                return;
            }
        } else if (message instanceof NmeaMessageWPL) {
            NmeaMessageWPL wpl = (NmeaMessageWPL) message;
            Location location = new Location();
            location.z(wpl.latitude);
            location.A(wpl.longitude);
            // Only the latitude and longitude fields of the WPL message are copied, so the
            // validity check looks at those two values alone.
            if (!StreamCloser.isValid(location)) {
                LogCategory category = LogCategory.DEFAULT;
                // The debug line is built only when the default category lets priority 3 through.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null), "toPoint(" + wpl + "), invalid location");
                }
            } else {
                point = new Point(wpl.name, location);
                PointHelper.initialize(point);
            }
            if (point != null) {
                this.device.pointLayer.setValue(point);
                // pointLayer is updated even without a current activity; only the send to the map
                // waits for one.
                if (AppContext.currentActivity != null) {
                    this.device.sendPoint(point);
                    return;
                }
            }
        } else if (message instanceof NmeaMessagePKWDWPL) {
            NmeaMessagePKWDWPL waypoint = (NmeaMessagePKWDWPL) message;
            Location location = new Location();
            location.z(waypoint.latitude);
            location.A(waypoint.longitude);
            if (!StreamCloser.isValid(location)) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null), "toPoint(" + waypoint + "), invalid location");
                }
            } else {
                // Speed is kept only when AppHelper.isValid accepts it; for example 10 knots
                // becomes about 5.14 m/s, while a rejected value leaves the location without
                // speed.
                float rawSpeed = waypoint.speed;
                Float boxedSpeed = rawSpeed;
                if (AppHelper.isValid(rawSpeed)) {
                    speed = boxedSpeed;
                }
                if (speed != null) {
                    // knots to m/s
                    location.I(speed.floatValue() * 0.5144445F);
                }
                // Bearing and altitude are copied as given, with no validity check like the one
                // applied to speed.
                location.m(waypoint.bearing);
                location.l(waypoint.getAltitude());
                point = new Point(waypoint.getName(), location);
                PointHelper.initialize(point);
            }
            if (point != null) {
                this.device.pointLayer.setValue(point);
                if (AppContext.currentActivity != null) {
                    this.device.sendPoint(point);
                }
            }
        }
    }
}
