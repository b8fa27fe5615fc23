/*
 * Keeps the most recent size readings in a fixed ring buffer and reports their plain arithmetic
 * mean. add overwrites the oldest slot once the buffer has wrapped. average covers only the slots
 * written so far, so early results are not pulled toward zero by unwritten slots.
 */
package filters;


import badge.util.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ValueFilter {
    public int index;
    public final int size;
    public final double[] values;
    public boolean full;

    public ValueFilter(int n) {
        super();
        // Sizes below 1 are rejected, since a zero-length buffer could never hold a value.
        if (n < 1) {
            Intrinsics.throwIllegalArgument(CommonUtils.concatStringIntString("ValueFilter(", n, "), size have to be higher then 0"));
            throw null;
        }
        this.size = n;
        this.values = new double[n];
        this.full = false;
    }

    /**
     * True once the filter has been filled with size values.
     */
    public final boolean isFull() {
        return this.full;
    }

    public final void add(double d) {
        // Wrapping happens lazily on the next add, so index equals size right after the buffer
        // fills.
        if (this.index == this.size) {
            this.index = 0;
        }
        this.values[this.index] = d;
        ++this.index;
        if (this.index == this.size) {
            this.full = true;
        }
    }

    public final double average() {
        // Example with size 3: after adding 1, 2 and 3 the mean is 2; adding 4 then overwrites
        // slot 0, giving 4, 2, 3 and a mean of 3.
        int n = this.full ? this.size : this.index;
        if (n == 0) {
            return 0.0;
        }
        double d = 0.0;
        for (int i = 0; i < n; ++i) {
            d += this.values[i];
        }
        return d / n;
    }
}
