/*
 * Affine mapping between two planar coordinate systems, applied to flat arrays of interleaved x, y
 * pairs. transformForward uses the inv coefficients and offsets, transformInverse the plain ones;
 * both validate the arrays, fill dst pair by pair and return it, or null on bad input.
 * transformPoint and getNumberedPoint feed single points through transformForward, with
 * getNumberedPoint picking a corner or the centre of the xMax by yMax area.
 */
package app.map4;

import app.dispatch.MultiTypeCallback;

import app.fragment.FragmentUtils;

import app.format.StringFormatter;

import app.logging.Log2;

import app.strings.MessageBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class MapViewport {
    public double laXC;
    public double laYC;
    public double laXS;
    public double laYS;
    public double laXCinv;
    public double laYCinv;
    public double laXSinv;
    public double laYSinv;
    public double x0;
    public double y0;
    public double x0inv;
    public double y0inv;
    public double xMax;
    public double yMax;

    /**
     * Only the scale terms get defaults; with everything else zero, both directions map (3, 4) to
     * (3, -4), flipping the sign of y.
     */
    public MapViewport() {
        this.laXS = -1.0d;
        this.laYS = -1.0d;
        this.laXSinv = 1.0d;
        this.laYSinv = 1.0d;
    }

    public final double[] transformPoint(double x, double y) {
        // The point array serves as both source and destination, so the result overwrites it.
        double[] points = {x, y};
        return transformForward(points, points);
    }

    public final double[] transformForward(double[] src, double[] dst) {
        // A null dst gets a fresh array of src's length; otherwise results are written into the
        // caller's array.
        if (dst == null) {
            dst = new double[src.length];
        }
        int length = src.length;
        // Rejects empty, odd-length or size-mismatched arrays by logging and returning null rather
        // than throwing.
        if (length == 0 || length % 2 != 0 || src.length != dst.length) {
            Log2.logError("Incorrect parameters ", src, " or ", dst);
            return null;
        }
        int count = src.length / 2;
        int i = 0;
        while (i < count) {
            int index = i * 2;
            // Both coordinates of a pair are read before either is written, which lets src and dst
            // be the same array.
            double x = src[index];
            double y = src[index + 1];
            dst[index] = this.laXSinv * x + (this.laYCinv * y + this.y0inv);
            dst[index + 1] = this.x0inv + (this.laXCinv * x) + (-this.laYSinv) * y;
            i++;
        }
        return dst;
    }

    public final double[] transformInverse(double[] src, double[] dst) {
        if (dst == null) {
            dst = new double[src.length];
        }
        int length = src.length;
        if (length == 0 || length % 2 != 0 || src.length != dst.length) {
            Log2.logError("Incorrect parameters ", src, " or ", dst);
            return null;
        }
        int count = src.length / 2;
        int i = 0;
        while (i < count) {
            int index = i * 2;
            double x = src[index];
            double y = src[index + 1];
            dst[index] = this.x0 + (this.laXC * y) + (-this.laYS) * x;
            dst[index + 1] = this.y0 + (this.laYC * x) + (this.laXS * y);
            i++;
        }
        return dst;
    }

    public final double[] getNumberedPoint(int i) {
        double yMax = this.yMax;
        double xMax = this.xMax;
        // Numbers 1 to 4 are the corners (0,0), (xMax,0), (0,yMax), (xMax,yMax) and 5 the centre;
        // for xMax 100 and yMax 50, number 5 transforms (50, 25).
        if (i == 1) {
            return transformPoint(0.0d, 0.0d);
        }
        if (i == 2) {
            return transformPoint(xMax, 0.0d);
        }
        if (i == 3) {
            return transformPoint(0.0d, yMax);
        }
        if (i == 4) {
            return transformPoint(xMax, yMax);
        }
        if (i == 5) {
            return transformPoint(xMax / 2.0d, yMax / 2.0d);
        }
        // Any other number throws IllegalArgumentException, so the null return is never reached.
        Intrinsics.throwIllegalArgument(StringFormatter.join(i, "Invalid number parameter: "));
        return null;
    }

    @Override
    public final String toString() {
        double x0 = this.x0;
        double y0 = this.y0;
        double laXS = this.laXS;
        double laXC = this.laXC;
        double laYS = this.laYS;
        double laYC = this.laYC;
        double x0inv = this.x0inv;
        double y0inv = this.y0inv;
        double laXSinv = this.laXSinv;
        double laXCinv = this.laXCinv;
        double laYSinv = this.laYSinv;
        double laYCinv = this.laYCinv;
        double xMax = this.xMax;
        double yMax = this.yMax;
        StringBuilder builder = MessageBuilder.start("MapViewport [X0: ", ", Y0: ", x0);
        builder.append(y0);
        FragmentUtils.appendDoubleText(builder, ", laXS: ", laXS, ", laXC: ");
        builder.append(laXC);
        FragmentUtils.appendDoubleText(builder, ", laYS: ", laYS, ", laYC: ");
        builder.append(laYC);
        FragmentUtils.appendDoubleText(builder, ", X0inv: ", x0inv, ", Y0inv: ");
        builder.append(y0inv);
        FragmentUtils.appendDoubleText(builder, ", laXSinv: ", laXSinv, ", laXCinv: ");
        builder.append(laXCinv);
        FragmentUtils.appendDoubleText(builder, ", laYSinv: ", laYSinv, ", laYCinv: ");
        builder.append(laYCinv);
        FragmentUtils.appendDoubleText(builder, ", xMax: ", xMax, ", yMax: ");
        return MessageBuilder.end(builder, yMax, "]");
    }

    /**
     * Unlike the no-argument constructor, leaves every field at zero, scale terms included.
     */
    public MapViewport(int i) {}
}
