package series;

import app.chart.BlurLevel;
import app.chart.ChartPath;
import locus.api.objects.extra.Location;

/**
 * One series of a track chart: a value per track point, kept in values (a ChartPath holding a
 * float array, Float.MAX_VALUE where a point has no value). The chart builder switches a series
 * on (enabled) once a point has its value, lets it write each point's value, and at the end
 * smooths it along the track.
 */
public abstract class ActionMode2 {

    /** What values holds; 1: one float per point. */
    public final int valueKind;

    /** Whether the track has values of this series. */
    public boolean enabled;

    /** The series' values, a ChartPath in float-array form. */
    public Object values;

    public ActionMode2(int valueKind) {
        this.valueKind = valueKind;
        this.values = new ChartPath();
    }

    /**
     * Writes the value of the point at index, read from its location; speed is the speed
     * computed for the point. Does nothing while the series is off.
     */
    public abstract void fillSeries(int index, Location location, float speed);

    /** Whether the location holds a value of this series. */
    public abstract boolean hasValue(Location location);

    /** How strongly fill smooths the series. */
    public BlurLevel getStrength() {
        return BlurLevel.LIGHT;
    }

    /**
     * Smooths the values along the track: each value becomes the Gaussian-weighted mean of the
     * values around it, weighted by their distance along the track (distances[i] is the track
     * length up to point i) with the sigma of getStrength(). Points without a value stay without
     * one and add nothing. Minimum and maximum are set anew from the smoothed values.
     */
    public final void fill(float[] distances) {
        if (!enabled) {
            return;
        }
        ChartPath path = (ChartPath) values;
        if (!(path.data instanceof float[])) {
            return;
        }
        float[] source = ((float[]) path.data).clone();
        int count = Math.min(source.length, distances.length);
        BlurLevel level = getStrength();
        // Samples further than three sigma away weigh almost nothing.
        float reach = level.sigma * 3.0f;
        float[] sum = new float[2];
        path.minValue = Float.POSITIVE_INFINITY;
        path.maxValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < count; i++) {
            if (source[i] == Float.MAX_VALUE) {
                continue;
            }
            float smoothed = source[i];
            if (level.sigma > 0.0f) {
                sum[0] = 0.0f;
                sum[1] = 0.0f;
                for (int j = i; j >= 0 && distances[i] - distances[j] <= reach; j--) {
                    if (source[j] != Float.MAX_VALUE) {
                        ChartPath.accumulateWeight(level, source[j], distances[j] - distances[i], sum);
                    }
                }
                for (int j = i + 1; j < count && distances[j] - distances[i] <= reach; j++) {
                    if (source[j] != Float.MAX_VALUE) {
                        ChartPath.accumulateWeight(level, source[j], distances[j] - distances[i], sum);
                    }
                }
                if (sum[1] > 0.0f) {
                    smoothed = sum[0] / sum[1];
                }
            }
            path.setValue(i, smoothed);
        }
    }
}
