/*
 * Background task that looks up an address for a Location and fills a target Point with the
 * result. doInBackground queries AddressLookup.getAddress2, logs the outcome at debug level, and
 * on a LoadSuccess keeps the first list element in foundPoint. When the map view still has a
 * Handler and ErrorFormatter.active is set, targetPoint is updated and a PointHolder wrapping it
 * is posted on the default EventBus. Any other result leaves targetPoint untouched and posts
 * nothing.
 */
package app.map.screen;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import app.common.ResourceStrings;
import app.errors.ErrorFormatter;
import app.holder.PointHolder;
import app.state.BackupOperationState;
import app.state.LoadSuccess;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.MapScreenView;

import geo.geocode.AddressLookup;

import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;

public final class AddressLookupTask extends AsyncTask<Void, Void, Void> {
    /**
     * Set only on a LoadSuccess; it stays null before the task runs and after any other result.
     */
    public Point foundPoint;
    public final Location location;
    public final MapScreenView mapView;
    public final Point targetPoint;

    public AddressLookupTask(Location location, MapScreenView mapScreenView, Point point) {
        this.location = location;
        this.mapView = mapScreenView;
        this.targetPoint = point;
    }

    @Override
    public final Void doInBackground(Void... voidArr) {
        ILogger logger;
        ILogger logger2 = LoggerDefault.INSTANCE;
        BackupOperationState address2 = AddressLookup.getAddress2(this.location.F, this.location.E);
        LogCategory logCategory = LogCategory.DEFAULT;
        // Debug text is built only when the DEFAULT category's minimum priority value is 3 or
        // less, so the string concatenation is skipped otherwise; Logger.logger falls back to
        // LoggerDefault.INSTANCE when unset.
        if (logCategory.minPriority.value <= 3) {
            logger = Logger.logger;
            if (logger == null) {
                logger = logger2;
            }
            logger.logDebug(Logger.buildTag(logCategory, null), "doInBackground(), res: " + address2);
        }
        if (address2 instanceof LoadSuccess) {
            // Assumes the success data is a non-empty List whose first element is a Point; later
            // elements are ignored.
            this.foundPoint = (Point) ((List) ((LoadSuccess) address2).data).get(0);
            View view = this.mapView;
            if (logCategory.minPriority.value <= 3) {
                logger = Logger.logger;
                if (logger == null) {
                    logger = logger2;
                }
                String tag = Logger.buildTag(logCategory, null);
                Handler handler = view.getHandler();
                boolean active = ErrorFormatter.active;
                logger.logDebug(tag, "postExecute(), handler: " + handler + ", active: " + active);
            }
            // Both conditions must hold: a view with no Handler, which Android returns when it is
            // not attached, or an inactive ErrorFormatter means targetPoint is not changed and no
            // event is posted.
            if (!(this.mapView.getHandler() == null || !ErrorFormatter.active)) {
                Point point = this.foundPoint;
                Point point2 = this.targetPoint;
                String str3 = "";
                // After the name is copied, each value read from foundPoint for 50 through 54 is
                // passed to targetPoint, with null replaced by an empty string.
                if (point != null) {
                    point2.setName(point.b);
                    String b = point.b(50);
                    if (b == null) {
                        b = str3;
                    }
                    point2.a(50, b);
                    b = point.b(51);
                    if (b == null) {
                        b = str3;
                    }
                    point2.a(51, b);
                    b = point.b(52);
                    if (b == null) {
                        b = str3;
                    }
                    point2.a(52, b);
                    b = point.b(53);
                    if (b == null) {
                        b = str3;
                    }
                    point2.a(53, b);
                    b = point.b(54);
                    if (b != null) {
                        str3 = b;
                    }
                    point2.a(54, str3);
                } else {
                    // A null first element still leads to an event, with the unknown-address
                    // string stored instead.
                    String b = ResourceStrings.getString(R.string.unknown_address);
                    point2.b = b;
                }
                // Subscribers receive the same targetPoint instance that was passed to the
                // constructor.
                org.greenrobot.eventbus.EventBus.getDefault().post(new PointHolder(this.targetPoint));
            }
        }
        return null;
    }
}
