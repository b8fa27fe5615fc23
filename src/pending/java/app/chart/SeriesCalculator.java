/*
 * Walks a track's Location list point by point, building cumulative distance and elapsed time for
 * each index and feeding every series of the TrackChartBuilder. updateSeries must be called with
 * ascending indexes, since totalDistance and lastTime carry state from one call to the next.
 * computeSlope then derives the slope at one index from the elevation series and the cumulative
 * distances.
 */
package app.chart;

import java.util.ArrayList;

import app.common.AppFormatter;
import app.units.UnitAltitude;
import locus.api.objects.extra.Location;
import series.ActionMode2;
import app.geo.StreamCloser;

public final class SeriesCalculator {
    public final TrackChartBuilder chartData;

    /**
     * Despite its name, holds the running totalDistance at each index, so neighbouring entries
     * differ by the distance between two points.
     */
    public float[] smoothedSpeeds;

    /**
     * Latest timestamp seen so far. Taking the maximum with it stops time from going backwards
     * when a point's own timestamp is earlier.
     */
    public long lastTime;

    public double totalDistance;

    public SeriesCalculator(TrackChartBuilder trackChartBuilder) {
        this.chartData = trackChartBuilder;
        this.smoothedSpeeds = new float[trackChartBuilder.pointCount];
    }

    public final void updateSeries(ArrayList arrayList, int index, int newPointThreshold, boolean newPoint) {
        Location nextPoint;
        Location previousPoint;
        Location locationX = (Location) arrayList.get(index);
        float distanceSpeed = 0.0f;
        // With newPoint true, or at index 0, there is no predecessor. No distance is added, and
        // the speed stays 0 because the neighbour fallback needs a predecessor too.
        if (index > 0 && !newPoint) {
            previousPoint = (Location) arrayList.get(index - 1);
        } else {
            previousPoint = null;
        }
        // The bound is chartData.pointCount, not the list size.
        nextPoint = index < this.chartData.pointCount - 1 ? (Location) arrayList.get(index + 1) : null;
        long firstTime = ((Location) arrayList.get(0)).D;
        long pointTime = Math.max(locationX.D, this.lastTime);

        if (previousPoint != null) {
            double distance = StreamCloser.distance(previousPoint, locationX);
            this.totalDistance += distance;
            // Converts the timestamp difference to seconds by dividing by 1000. A non-positive
            // interval leaves the speed at 0 instead of dividing by it.
            double delta = ((double) (pointTime - previousPoint.D) * 1.0d) / 1000.0d;
            if (delta > 0.0d) {
                distanceSpeed = (float) (distance / delta);
            }
        }
        // when nearly stationary, estimate the speed over the neighbouring points instead
        if (distanceSpeed <= 0.25f && previousPoint != null && nextPoint != null) {
            // Spans the previous and next points: a distance of 20 over 10 s gives 2.
            double distance2 = StreamCloser.distance(previousPoint, nextPoint);
            double delta2 = ((double) (nextPoint.D - previousPoint.D) * 1.0d) / 1000.0d;
            if (delta2 > 0.0d) {
                distanceSpeed = (float) (distance2 / delta2);
            }
        }
        // Stored for every index, including those below newPointThreshold.
        this.smoothedSpeeds[index] = (float) this.totalDistance;
        this.lastTime = pointTime;
        // Points below newPointThreshold only advance the running totals; their chart slots are
        // left untouched.
        if (index >= newPointThreshold) {
            // Minutes since the first point in the list: a point 90000 ms later gives 1.5.
            this.chartData.elevationRange.setValue(index, ((float) (pointTime - firstTime)) / 60000.0f);
            this.chartData.speedRange.setValue(index, (float) this.totalDistance);
            ActionMode2[] values = this.chartData.seriesArray;
            for (ActionMode2 action : values) {
                action.fillSeries(index, locationX, distanceSpeed);
            }
        }
    }

    /**
     * Averages the backward and forward slopes at index i, each being the converted elevation
     * change over the distance change. Writes Float.MAX_VALUE when i's elevation is a gap or when
     * neither side qualifies. For example, distances 100, 110 and 130 with elevation changes that
     * convert to 1 and 6 give 0.1 and 0.3, which average to 0.2.
     */
    public final void computeSlope(int i) {
        TrackChartBuilder trackChartBuilder = this.chartData;
        ChartPath elevations = (ChartPath) trackChartBuilder.series1.values;
        ChartPath slopes = (ChartPath) trackChartBuilder.series6.values;
        double sum = 0.0d;
        if (elevations.getValue(i) == Float.MAX_VALUE) {
            slopes.setValue(i, Float.MAX_VALUE);
            return;
        }
        int slopeCount = 0;
        if (i > 0 && elevations.getValue(i - 1) != Float.MAX_VALUE) {
            float[] smoothedSpeeds = trackChartBuilder.seriesFiller.smoothedSpeeds;
            double speedH = (double) smoothedSpeeds[i] - smoothedSpeeds[i - 1];
            double altitudeV = (double) elevations.getValue(i) - elevations.getValue(i - 1);
            // Distance steps of 0.25 or less are skipped, so a tiny denominator cannot produce an
            // extreme slope.
            if (speedH > 0.25d) {
                AppFormatter instance = AppFormatter.instance;
                UnitAltitude formats = AppFormatter.getDistanceFormats();
                sum = 0.0d + (formats.convertFromUnit(formats.getDefaultFormat(), altitudeV) / speedH);
                slopeCount = 1;
            }
        }
        // The forward side stops at pointCount - 1, the last index that has a successor.
        if (i < trackChartBuilder.pointCount - 1 && elevations.getValue(i + 1) != Float.MAX_VALUE) {
            float[] smoothedSpeeds2 = trackChartBuilder.seriesFiller.smoothedSpeeds;
            double speedH2 = (double) smoothedSpeeds2[i + 1] - smoothedSpeeds2[i];
            double altitudeV2 = (double) elevations.getValue(i + 1) - elevations.getValue(i);
            if (speedH2 > 0.25d) {
                AppFormatter instance2 = AppFormatter.instance;
                UnitAltitude formats2 = AppFormatter.getDistanceFormats();
                sum += formats2.convertFromUnit(formats2.getDefaultFormat(), altitudeV2) / speedH2;
                slopeCount++;
            }
        }
        if (slopeCount == 0) {
            slopes.setValue(i, Float.MAX_VALUE);
        } else {
            slopes.setValue(i, (float) (sum / ((double) slopeCount)));
        }
    }
}
