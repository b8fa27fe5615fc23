/*
 * Builds ten chart series plus elevation and speed ranges from a track's points, and grows them
 * step by step as points are appended. fillData runs under the lock object. It compares the point
 * count with the length of the elevation data to find how many points are new. It resets
 * everything for an empty track, when init is set, or when points were removed. It then enables
 * series that have values, sizes the arrays and lets the SeriesCalculator fill only the new
 * indexes.
 */
package app.chart;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;

import app.common.ResourceStrings;
import series.ActionMode2;
import app.track.TrackState;
import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Track;

/**
 * Builder for all series built from track data.
 */
public final class TrackChartBuilder {

    /**
     * Each LocationSeriesType gets its own index from 0 to 9. series6 is filled after computeSlope
     * and copies series1's enabled flag.
     */
    public final LocationSeriesType series0 = new LocationSeriesType(0);

    public final LocationSeriesType series1 = new LocationSeriesType(1);

    public final LocationSeriesType series2 = new LocationSeriesType(2);

    public final LocationSeriesType series3 = new LocationSeriesType(3);

    public final LocationSeriesType series4 = new LocationSeriesType(4);

    /**
     * Series containing power meter data.
     */
    public final LocationSeriesType series5 = new LocationSeriesType(5);

    public final LocationSeriesType series6 = new LocationSeriesType(6);

    public final LocationSeriesType series7 = new LocationSeriesType(7);

    public final LocationSeriesType series8 = new LocationSeriesType(8);

    public final LocationSeriesType series9 = new LocationSeriesType(9);

    /**
     * List of all series.
     */
    public final ActionMode2[] seriesArray =
            new ActionMode2[]{series0, series1, series2, series3, series4, series5, series6, series7,
                    series8, series9};

    /**
     * Lock for the fillData method.
     */
    public final Object lock;
    public final ChartPath elevationRange;
    public final ChartPath speedRange;
    public TrackState chartData;
    /**
     * Current helper for series creation.
     */
    public SeriesCalculator seriesFiller;
    /**
     * Total amount of points included in series.
     */
    public int pointCount;

    /**
     * Default constructor.
     */
    public TrackChartBuilder() {
        this.elevationRange = new ChartPath();
        this.speedRange = new ChartPath();
        // The calculator is given this builder and is replaced on every reset, so a reference to
        // it held elsewhere goes stale after a reset.
        this.seriesFiller = new SeriesCalculator(this);
        this.lock = new Object();
    }

    public final void fillData(Track track, boolean lock, boolean init) {
        synchronized (this.lock) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logDebug(Logger.buildTag(category, null), "fillData(" + track + ", " + lock + ", " + init + ")");
            }

            // chartData is cleared first, so an empty track leaves it null.
            chartData = null;

            // reset all data on init or for an empty track
            if (init || track.H.isEmpty()) {
                // Each minimum starts at positive infinity and each maximum at negative infinity,
                // so the first value seen becomes both. Clearing the elevation data also makes
                // oldCount 0 below, which forces processing from index 0.
                this.seriesFiller = new SeriesCalculator(this);
                pointCount = 0;
                this.elevationRange.data = null;
                this.elevationRange.minValue = Float.POSITIVE_INFINITY;
                this.elevationRange.maxValue = Float.NEGATIVE_INFINITY;
                this.speedRange.data = null;
                this.speedRange.minValue = Float.POSITIVE_INFINITY;
                this.speedRange.maxValue = Float.NEGATIVE_INFINITY;
                for (ActionMode2 actionMode2 : seriesArray) {
                    actionMode2.enabled = false;
                    ChartPath range = (ChartPath) actionMode2.values;
                    range.data = null;
                    range.minValue = Float.POSITIVE_INFINITY;
                    range.maxValue = Float.NEGATIVE_INFINITY;
                }
            }

            // that's all, if there's no track
            if (track.H.isEmpty()) {
                return;
            }

            chartData = new TrackState(track);
            float[] tmpArray = (float[]) this.elevationRange.data;
            // The elevation array length records how many points were processed last time. With
            // 100 processed and 150 now, only indexes 100 to 149 are computed. With 80 now, the
            // shrink branch rebuilds everything from zero.
            int oldCount = tmpArray == null ? 0 : tmpArray.length;

            ArrayList points = new ArrayList<>();
            points.addAll(track.H);
            pointCount = points.size();
            // An unchanged count skips all series work, although chartData has already been
            // rebuilt for the new track.
            if (pointCount == oldCount) {
                return;
            }

            // With lock false, only a first fill starting from zero points is accepted. Growing an
            // already filled chart needs lock true.
            if (!lock && oldCount != 0) {
                throw new InvalidParameterException("Cannot refresh locked track chart");
            }
            if (pointCount < oldCount) {
                // The recursive call re-enters the same monitor, which Java allows. Because init
                // is true, every range is reset and the whole track is processed from index 0.
                fillData(track, lock, true);
                return;
            }

            for (int index = oldCount; index < pointCount; ++index) {
                Location point = (Location) points.get(index);
                // Series are only switched on here, never off, so once any point has a value the
                // series stays enabled until a reset.
                for (ActionMode2 actionMode2 : seriesArray) {
                    if (!actionMode2.enabled && actionMode2.hasValue(point)) {
                        // series contain data, enable series
                        actionMode2.enabled = true;
                    }
                }
            }
            // do not show power meter data?
            if (!ResourceStrings.getBoolean(R.bool.param_support_power_meter_data, true)) {
                this.series5.enabled = false;
            }

            // resize for new point count
            this.elevationRange.resize(pointCount);
            this.speedRange.resize(pointCount);
            // series6 copies series1 before resizing, so it gets arrays of pointCount length
            // exactly when series1 is enabled. Disabled series are sized to 0.
            this.series6.enabled = this.series1.enabled;
            for (ActionMode2 actionMode2 : seriesArray) {
                ((ChartPath) actionMode2.values).resize(actionMode2.enabled ? pointCount : 0);
            }

            // copyOfRange trims the array or pads it with zeros up to pointCount, so smoothed
            // values for indexes below oldCount are kept.
            this.seriesFiller.smoothedSpeeds =
                    Arrays.copyOfRange(this.seriesFiller.smoothedSpeeds, 0, pointCount);
            this.seriesFiller.lastTime = 0L;

            for (int i = oldCount; i < pointCount; ++i) {
                this.seriesFiller.updateSeries(points, i, oldCount, track.I.contains(i - 1));
            }

            // update all series
            if (!lock) {
                // Series are filled from the smoothed speeds here only when lock is false. With
                // lock true, only series6 is filled, in the slope step below.
                for (ActionMode2 actionMode2 : seriesArray) {
                    actionMode2.fill(this.seriesFiller.smoothedSpeeds);
                }
            }

            // calculate slope chart if needed
            if (series1.enabled) {
                // Slopes are computed only for the new indexes, and series6 is then filled
                // whatever the value of lock.
                for (int i = oldCount; i < pointCount; ++i) {
                    this.seriesFiller.computeSlope(i);
                }
                this.series6.fill(this.seriesFiller.smoothedSpeeds);
            }
        }
    }
}
