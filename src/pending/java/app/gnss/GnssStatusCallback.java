/*
 * Receives Android GNSS status callbacks and converts each satellite report into a deduplicated
 * list of GnssSatellite objects, which it passes to LocationSource.handleGnssStatus. Start and
 * stop events pass an empty list, so receivers see no satellites while the engine starts or stops.
 * Each status update builds a fresh list. Entries that share a shifted satellite number and a
 * constellation are merged into one object, which collects one SignalSample per reported signal.
 * Updates are dropped while the owner's primary object is null.
 */
package app.gnss;

import android.location.GnssStatus;
import android.location.LocationManager;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.system.BuildFlags;
import app.core.TaggedDispatcher;
import app.location.permission.LocationSource;
import app.logging4.LogCategories;

import java.util.ArrayList;
import java.util.Iterator;

public final class GnssStatusCallback extends GnssStatus.Callback {

    public final TaggedDispatcher owner;

    public GnssStatusCallback(TaggedDispatcher taggedDispatcher) {
        this.owner = taggedDispatcher;
    }

    @Override
    public void onStarted() {
        LogCategory category = LogCategories.LOCATION;
        // The debug message is built only when the location category's minimum priority value is 3
        // or lower. A null global logger falls back to LoggerDefault.
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "onStarted()");
        }
        LocationSource.handleGnssStatus(new ArrayList<>());
    }

    @Override
    public void onStopped() {
        LogCategory category = LogCategories.LOCATION;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "onStopped()");
        }
        LocationSource.handleGnssStatus(new ArrayList<>());
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus gnssStatus) {
        // Dereferencing the status up front means a null status throws NullPointerException before
        // anything is logged.
        gnssStatus.getClass();
        LogCategory category = LogCategories.LOCATION;
        if (category.minPriority.value <= 3) {
            ILogger logger = Logger.logger;
            (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "onSatelliteStatusChanged(" + gnssStatus + ')', null);
        }
        // When the owner holds no location manager, the report is ignored and handleGnssStatus is
        // not called.
        if (((LocationManager) this.owner.primary) == null) {
            return;
        }
        ArrayList satellites = new ArrayList();
        int satelliteCount = gnssStatus.getSatelliteCount();
        for (int i = 0; i < satelliteCount; i++) {
            ConstellationType constellation = ConstellationType.NAVSTAR;
            int svid = gnssStatus.getSvid(i);
            // Type codes follow GnssStatus: 3 GLONASS, 4 QZSS, 5 BeiDou, 6 Galileo, 7 IRNSS. Any
            // other code, including GPS (1) and SBAS (2), stays NAVSTAR with no offset. For
            // example, GLONASS svid 5 becomes 69 and Galileo svid 5 becomes 305.
            int constellationType = gnssStatus.getConstellationType(i);
            // shift svids so that satellites of different constellations get distinct numbers
            if (constellationType != 3) {
                if (constellationType != 4) {
                    if (constellationType != 5) {
                        if (constellationType != 6) {
                            if (constellationType == 7) {
                                constellation = ConstellationType.NAVIC;
                                svid += 400;
                            }
                        } else {
                            constellation = ConstellationType.GALILEO;
                            svid += 300;
                        }
                    } else {
                        constellation = ConstellationType.BEIDOU;
                        svid += 200;
                    }
                } else {
                    constellation = ConstellationType.QZSS;
                    svid += 192;
                }
            } else {
                constellation = ConstellationType.GLONASS;
                svid += 64;
            }
            // Linear search for a satellite already added with the same shifted number and
            // constellation, since one satellite can appear more than once in a report, once per
            // signal.
            Iterator it = satellites.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                GnssSatellite nmeaSatInfo = (GnssSatellite) obj;
                if (nmeaSatInfo.getPrn() == svid && nmeaSatInfo.getType() == constellation) {
                    break;
                }
            }
            GnssSatellite satellite = (GnssSatellite) obj;
            if (satellite == null) {
                satellite = new GnssSatellite(svid, constellation);
                satellites.add(satellite);
            }
            // Azimuth and elevation are overwritten by each later entry for the satellite.
            // usedInFix only moves from false to true, so a single entry that reports it used
            // marks the whole satellite.
            satellite.setAzimuth(gnssStatus.getAzimuthDegrees(i));
            satellite.setElevation(gnssStatus.getElevationDegrees(i));
            if (!satellite.isUsedInFix()) {
                satellite.setUsedInFix(gnssStatus.usedInFix(i));
            }
            // The Cn0 value in dB-Hz is stored as the signal's snr. The carrier frequency is
            // recorded only when the build flag is on and the platform reports one; otherwise 0.0f
            // is stored.
            float snr = gnssStatus.getCn0DbHz(i);
            float frequency = BuildFlags.carrierFrequency && gnssStatus.hasCarrierFrequencyHz(i) ? gnssStatus.getCarrierFrequencyHz(i) : 0.0f;
            // Each entry adds one signal, so a satellite reported on two bands ends up with two
            // SignalSamples.
            satellite.addSignal(new SignalSample(frequency, snr));
        }
        LocationSource.handleGnssStatus(satellites);
    }
}
