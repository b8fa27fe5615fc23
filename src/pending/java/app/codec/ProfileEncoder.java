/*
 * Gathers header values from a geometry collection and writes them to a MultiWrapper as a fixed
 * sequence. The constructor runs each part of the collection through a ShapeHandler made for the
 * mode and records the collection's envelope. For modes 11, 13, 15 and 18 only, it also tracks the
 * lowest and highest z value seen. It then sets size from the part count. write reads only fields,
 * so it writes the same values each time it is called unless a public field is reassigned.
 */
package app.codec;

import app.result.sync.MultiWrapper;
import app.shape.handler.ShapeHandler;
import app.util.AppUtilKt;

import o50.e_2;
import o50.f_2;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Iterator;

public final class ProfileEncoder {
    /**
     * Mode code; it picks the handler and whether the z range is tracked, and it is written into
     * the header.
     */
    public final int mode;

    /**
     * Starts at -1 and is replaced at the end of the constructor by 50 plus 4 per part; for
     * example, 3 parts give 62.
     */
    public int size;
    public final int magic;
    /**
     * For the four z modes, starts at Double.MAX_VALUE (and maxValue at -Double.MAX_VALUE) and
     * moves only when a non-NaN z is seen; with no such z both keep their start values, and in
     * other modes both stay 0.0.
     */
    public double minValue;
    public double maxValue;
    /**
     * Envelope of the whole collection, taken once; its corners are written in the order min X,
     * min Y, max X, max Y.
     */
    public final Envelope range;
    public final int maxSamples;

    public ProfileEncoder(final int mode, final GeometryCollection composed) throws InvalidAlgorithmParameterException {
        super();
        this.size = -1;
        this.mode = mode;
        // Every part goes through this handler, in collection order, before that part's z values
        // are scanned.
        final ShapeHandler ap = AppUtilKt.createAlgorithmParameters(mode);
        // The collection's array is protected, so its parts are copied out one by one.
        final Geometry[] lineStrings = new Geometry[composed.getNumGeometries()];
        for (int part = 0; part < lineStrings.length; ++part) {
            lineStrings[part] = composed.getGeometryN(part);
        }
        final int globalElevCount = lineStrings.length;
        boolean hasElev = false;
        if (mode == 11 || mode == 13 || mode == 15 || mode == 18) {
            hasElev = true;
            this.minValue = Double.MAX_VALUE;
            this.maxValue = -Double.MAX_VALUE;
        }
        this.maxSamples = 1000;
        this.magic = 9994;
        this.range = composed.getEnvelopeInternal();
        for (int i = 0; i < globalElevCount; ++i) {
            final Geometry lineString = lineStrings[i];
            ap.handle(lineString);
            if (hasElev) {
                final Coordinate[] coordinates = lineString.getCoordinates();
                for (int count = coordinates.length, index = 0; index < count; ++index) {
                    // coordinates without elevation are skipped
                    if (Double.isNaN(coordinates[index].z)) {
                        continue;
                    }
                    // One value can set both bounds: on the first valid z, say 5.0, min drops to
                    // 5.0, and since 5.0 > -MAX_VALUE, max becomes 5.0 too.
                    if (coordinates[index].z < this.minValue) {
                        this.minValue = coordinates[index].z;
                    }
                    // Max changes only on a strictly larger z; equal values are skipped.
                    if (coordinates[index].z <= this.maxValue) {
                        continue;
                    }
                    this.maxValue = coordinates[index].z;
                }
            }
        }
        this.size = 50 + 4 * globalElevCount;
    }

    /**
     * Writes, in order: magic, a run of zero ints, size, maxSamples and mode, the four envelope
     * bounds as doubles, then a run of zero doubles. minValue and maxValue are not written here.
     */
    public final void write(final MultiWrapper aes) throws IOException {
        aes.writeInt2(this.magic);
        // One zero int is written for each value the range iterator yields.
        final Iterator iterator = new f_2(0, 4, 1).iterator();
        while (true) {
            final e_2 rangeIterator = (e_2) iterator;
            if (!rangeIterator.c) {
                break;
            }
            rangeIterator.nextInt();
            aes.writeInt2(0);
        }
        aes.writeInt2(this.size);
        // Unlike magic and size, which go through writeInt2, these two use the little-endian
        // writer.
        aes.writeIntLittleEndian(this.maxSamples);
        aes.writeIntLittleEndian(this.mode);
        final Envelope range = this.range;
        // getClass() only serves to throw NullPointerException when range is null.
        range.getClass();
        aes.writeDouble(range.getMinX());
        aes.writeDouble(range.getMinY());
        aes.writeDouble(range.getMaxX());
        aes.writeDouble(range.getMaxY());
        // Same pattern as above, writing one zero double for each value yielded.
        final Iterator iterator2 = new f_2(0, 3, 1).iterator();
        while (true) {
            final e_2 rangeIterator = (e_2) iterator2;
            if (!rangeIterator.c) {
                return;
            }
            rangeIterator.nextInt();
            aes.writeDouble(0.0);
        }
    }
}
