/*
 * Works in one of two modes, chosen by what data holds: as a PathConsumer it replays path commands
 * into an android Path, and as a series buffer it stores floats by index. In Path mode, minValue
 * and maxValue hold the last end point's x and y, which arcTo passes on as the arc's start point.
 * In array mode, they track the range of the stored values.
 */
package app.chart;

import android.graphics.Path;

import java.util.Arrays;

import drawing.ActivityHolder;
import drawing.PathConsumer;

/**
 * Either builds an android Path from path commands or stores a float array
 * of series values together with their minimum and maximum.
 */
public final class ChartPath implements PathConsumer {
    /**
     * Holds either an android Path or a float[]. Path methods cast to Path and series methods cast
     * to float[], so calling one mode's methods on the other throws ClassCastException.
     */
    public Object data;
    public float maxValue;
    public float minValue;

    /**
     * Leaves minValue and maxValue at 0, so the current point starts at the origin. A null path
     * yields an empty Path.
     */
    public ChartPath(shape.PathData path) {
        data = new Path();
        if (path == null) {
            return;
        }
        path.enumerate(this);
    }

    /**
     * Adds the Gaussian weight exp(-f2*f2/(2*sigma*sigma)) to fArr[1] and f times that weight to
     * fArr[0], so fArr[0]/fArr[1] gives the weighted mean after all samples. With LIGHT (sigma 10)
     * and f2 of 10, the weight is exp(-0.5), about 0.61.
     */
    public static void accumulateWeight(BlurLevel level, float f, float f2, float[] fArr) {
        float f3 = level.sigma;
        float exp = (float) Math.exp((-(f2 * f2)) / ((2 * f3) * f3));
        fArr[0] = (f * exp) + fArr[0];
        fArr[1] = fArr[1] + exp;
    }

    @Override
    public void arcTo(float f, float f2, float f3, boolean z, boolean z2, float f4, float f5) {
        // Passes the previous end point as the arc's start before overwriting it with this arc's
        // end point.
        ActivityHolder.appendArc(minValue, maxValue, f, f2, f3, z, z2, f4, f5, this);
        minValue = f4;
        maxValue = f5;
    }

    /**
     * Keeps existing values up to length and pads a longer array with zeros. Only a zero length
     * resets the range; otherwise the old minimum and maximum carry over, even if the values
     * behind them were cut off.
     */
    public void resize(int length) {
        float[] viewportMetrics = (data == null)
                ? new float[length]
                : Arrays.copyOfRange((float[]) data, 0, length);
        data = viewportMetrics;
        if (length == 0) {
            minValue = Float.POSITIVE_INFINITY;
            maxValue = Float.NEGATIVE_INFINITY;
        }
    }

    @Override
    public void close() {
        ((Path) data).close();
    }

    @Override
    public void cubicTo2(float f, float f2, float f3, float f4, float f5, float f6) {
        ((Path) data).cubicTo(f, f2, f3, f4, f5, f6);
        // Only the curve's end point becomes the current point for a later arcTo.
        minValue = f5;
        maxValue = f6;
    }

    public void setValue(int seriesValue, float time) {
        float[] viewportMetrics = (float[]) data;
        viewportMetrics[seriesValue] = time;
        // Float.MAX_VALUE marks a gap: it is stored but kept out of the minimum and maximum.
        if (time == Float.MAX_VALUE) {
            return;
        }
        minValue = Math.min(minValue, time);
        maxValue = Math.max(maxValue, time);
    }

    public float getValue(int seriesValue) {
            // Indices outside the array read as 0 rather than throwing.
            if (seriesValue < 0) {
                return 0.0f;
            }
        float[] _tData1 = (float[]) data;
        if (seriesValue >= _tData1.length) {
            return 0.0f;
        }
        float[] _tData2 = (float[]) data;
        return _tData2[seriesValue];
    }

    @Override
    public void lineTo2(float f, float f2) {
        ((Path) data).lineTo(f, f2);
        minValue = f;
        maxValue = f2;
    }

    @Override
    public void moveTo2(float f, float f2) {
        ((Path) data).moveTo(f, f2);
        minValue = f;
        maxValue = f2;
    }

    @Override
    public void quadTo2(float f, float f2, float f3, float f4) {
        ((Path) data).quadTo(f, f2, f3, f4);
        minValue = f3;
        maxValue = f4;
    }

    /**
     * Starts the range empty, so the first non-gap setValue sets both bounds.
     */
    public ChartPath() {
        minValue = Float.POSITIVE_INFINITY;
        maxValue = Float.NEGATIVE_INFINITY;
    }
}
