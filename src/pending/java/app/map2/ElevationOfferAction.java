/*
 * Background action that finds which whole-number grid cells a geometry touches, then offers the
 * elevation data for them. bind() collects the centre of every cell whose square intersects the
 * geometry into an ElevationProcessor and records that processor's validAreas count.
 * onPostExecute() reads those two fields. It either shows a download dialog or, when nothing is
 * missing, logs the fact and reports completion if a download was requested.
 */
package app.map2;

import android.view.View;
import android.widget.TextView;

import app.common.AppContext;
import app.common.ResourceStrings;
import app.dialog.DialogBuilder;
import app.dialog.DialogCallbacks;
import app.dialog.SidePanelActivity;
import app.mapmanager.SwitchingCallback;
import app.task4.BackgroundTask;
import app.text.Logger2;
import app.ui4.DialogType;
import app.ui4.MessageBuilder;
import app.ui4.ViewUtils2;
import app.util5.AppUtils;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import elevation.ElevationProcessor;

import org.locationtech.jts.geom.Coordinate;
import geom.GeoBounds;
import geom.Geometry2;
import geom.GeometryFactory;

import java.util.ArrayList;
import java.util.List;

import locus.api.objects.extra.Location;

/**
 * Action that asks the user if download of necessary elevation data is needed.
 */
public final class ElevationOfferAction extends AppUtils {

    // source geometry
    public final Geometry2 bounds;

    // flag about needed download
    public final boolean downloadNeeded;

    // name to show for action
    public final String actionName;

    // list with altitude files
    public ElevationProcessor altitudeFiles;

    // missing files count
    public int missingCount;

    /**
     * Constructor.
     *
     * @param bounds            source geometry
     * @param downloadNeeded    flag about needed download
     * @param actionName        name of action
     */
    public ElevationOfferAction(Geometry2 bounds, boolean downloadNeeded, String actionName) {
        super(24);
        this.bounds = bounds;
        this.downloadNeeded = downloadNeeded;
        this.actionName = actionName;
    }

    @Override
    public void onPostExecute() {
        // check activity
        SidePanelActivity a = AppContext.currentActivity;
        // Without a current activity there is nothing to attach a dialog to, so the computed
        // results are dropped.
        if (a == null) {
            return;
        }

        // there is something to show
        if (altitudeFiles != null && missingCount != 0) {
            // prepare view
            View v = View.inflate(a, R.layout.view_get_altitude_download, null);
            ((TextView) v.findViewById(R.id.text_view_message_02)).setText(
                    ResourceStrings.getString(R.string.get_altitude_text_2, altitudeFiles.getKey()));
            ViewUtils2.setLocalizedHtmlText((TextView) v.findViewById(R.id.text_view_message_03),
                    "Data <a href=\"https://lta.cr.usgs.gov/SRTM\">SRTM</a>, " +
                            "<a href=\"http://viewfinderpanoramas.org/\">Viewfinder-Panoramas</a> " +
                            "and <a href=\"https://lidar-dtm.example\">Example European LiDAR DTMs</a>",
                    14
            );

            // show to user dialog
            DialogBuilder db = new DialogBuilder(a, true);
            db.customView = v;
            db.wrapContent = true;
            CharSequence positiveText = Logger2.INSTANCE.getString(R.string.download);
            // The download button goes through SwitchingCallback, which receives the activity, the
            // action name and this action.
            SwitchingCallback positiveCallback = new SwitchingCallback(a, actionName, this, 12);
            db.positiveText = positiveText;
            db.positiveCallback = positiveCallback;
            // The negative button reads Cancel when a download was requested, and Skip otherwise.
            db.setNegative(downloadNeeded ? R.string.cancel : R.string.skip, DialogCallbacks.DEFAULT);
            DialogBuilder.showDefault(db);
        } else {
            // altitude files are not needed
            LogCategory category = LogCategory.DEFAULT;
            // The debug message is only built when the default category admits priority 3, which
            // avoids the string concatenation otherwise.
            if (category.minPriority.value <= 3) {
                // log action
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null),
                        "doActionOfferOfHgtFiles(" + actionName + ", " + bounds
                                + "), no missing elevation files");
            }
            // Only an explicit download request gets a visible "all done" message. Otherwise the
            // absence of missing files stays silent.
            if (downloadNeeded) {
                // show information
                MessageBuilder mb = new MessageBuilder(a, DialogType.INFO, null);
                mb.setMessage(R.string.download_elevation_all_done);
                MessageBuilder.show(mb);
            }
        }
    }

    @Override
    public void bind(BackgroundTask backgroundTask) {
        // create polygon for testing
        Coordinate[] polyCoordinates = new Coordinate[5];
        // Five coordinates form a closed square ring, with the last point repeating the first.
        // They are created once and rewritten for each cell rather than reallocated.
        for (int i = 0; i < 5; i++) {
            polyCoordinates[i] = new Coordinate();
        }

        // prepare altitude files from this conversion
        List<Location> list = new ArrayList<>();
        GeoBounds bb = bounds.getBounds();
        // The bounds cover every integer cell the box can touch. For example, minX 14.3 and maxX
        // 15.2 give ceil(16.2) = 17, so ix runs 14, 15 and 16. Cell 16 is then rejected by the
        // intersection test.
        for (int ix = (int) Math.floor(bb.minX); ix < (int) Math.ceil(bb.maxX + 1.0); ix++) {
            for (int iy = (int) Math.floor(bb.minY); iy < (int) Math.ceil(bb.maxY + 1.0); iy++) {
                // prepare polygon for testing
                polyCoordinates[0].x = ix;
                // The ring runs top-left, top-right, bottom-right, bottom-left and back to
                // top-left of the cell spanning ix to ix+1 and iy to iy+1.
                polyCoordinates[0].y = iy + 1;
                polyCoordinates[1].x = ix + 1;
                polyCoordinates[1].y = iy + 1;
                polyCoordinates[2].x = ix + 1;
                polyCoordinates[2].y = iy;
                polyCoordinates[3].x = ix;
                polyCoordinates[3].y = iy;
                polyCoordinates[4].x = ix;
                polyCoordinates[4].y = iy + 1;

                // perform check
                if (new GeometryFactory(0).createPolygon(polyCoordinates).intersects(bounds)) {
                    // The cell centre is passed with iy first and ix second. For example, cell ix
                    // 14, iy 50 gives (50.5, 14.5).
                    list.add(new Location((double) iy + 0.5, (double) ix + 0.5));
                }
            }
        }

        // update values
        ElevationProcessor files = !list.isEmpty() ? new ElevationProcessor(list) : null;
        // An empty list leaves altitudeFiles null and missingCount unchanged. onPostExecute() treats
        // null as nothing to offer.
        if (files != null) {
            // The count comes from ElevationProcessor's validAreas rather than from the list size,
            // and a count of 0 suppresses the dialog.
            missingCount = files.validAreas.size();
        }
        altitudeFiles = files;
    }
}
