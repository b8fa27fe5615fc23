package app.codec;

import app.result.sync.MultiWrapper;
import app.shape.handler.ShapeHandler;
import app.util.AppUtilKt;

import o50.e_2;
import o50.f_2;

import oa0.a_2;
import oa0.i_2;
import oa0.j_2;
import oa0.k;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Iterator;

/**
 * Collects header values for a set of line strings and writes them through a MultiWrapper in a
 * fixed order.
 */
public final class ProfileEncoder {
    public final int mode;

    public int size;
    public final int magic;
    public double minValue;
    public double maxValue;
    public final i_2 range;
    public final int maxSamples;

    public ProfileEncoder(final int mode, final k composed) throws InvalidAlgorithmParameterException {
        super();
        // Stays -1 until the constructor has counted every line string.
        this.size = -1;
        this.mode = mode;
        final ShapeHandler ap = AppUtilKt.createAlgorithmParameters(mode);
        final j_2[] lineStrings = composed.f;
        final int globalElevCount = lineStrings.length;
        boolean hasElev = false;
        // Only these modes track an elevation range; for other modes minValue and maxValue stay at
        // 0.0.
        if (mode == 11 || mode == 13 || mode == 15 || mode == 18) {
            hasElev = true;
            // Bounds start inverted so the first non-NaN value sets both. If every value is NaN
            // they remain at these extremes.
            this.minValue = Double.MAX_VALUE;
            this.maxValue = -Double.MAX_VALUE;
        }
        this.maxSamples = 1000;
        this.magic = 9994;
        this.range = composed.A();
        for (int i = 0; i < globalElevCount; ++i) {
            final j_2 lineString = lineStrings[i];
            ap.handle(lineString);
            if (hasElev) {
                final a_2[] coordinates = lineString.x();
                for (int count = coordinates.length, index = 0; index < count; ++index) {
                    // coordinates without elevation are skipped
                    if (Double.isNaN(coordinates[index].c)) {
                        continue;
                    }
                    if (coordinates[index].c < this.minValue) {
                        this.minValue = coordinates[index].c;
                    }
                    // A value equal to the current maximum doesn't update it.
                    if (coordinates[index].c <= this.maxValue) {
                        continue;
                    }
                    this.maxValue = coordinates[index].c;
                }
            }
        }
        // Grows by 4 per line string; for example, 3 line strings give 50 + 12 = 62.
        this.size = 50 + 4 * globalElevCount;
    }

    /**
     * Field order is fixed: magic and size via writeInt2, then maxSamples and mode little-endian,
     * then the range and zero padding as doubles.
     */
    public final void write(final MultiWrapper aes) throws IOException {
        aes.writeInt2(this.magic);
        // Writes one zero int for each step of the iterator.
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
        aes.writeIntLittleEndian(this.maxSamples);
        aes.writeIntLittleEndian(this.mode);
        final i_2 range = this.range;
        // Throws NullPointerException before any double is written when range is null.
        range.getClass();
        // Range fields are written in the order a, c, b, d.
        aes.writeDouble(range.a);
        aes.writeDouble(range.c);
        aes.writeDouble(range.b);
        aes.writeDouble(range.d);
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
