/*
 * Stores doubles in a backing array whose first size slots form the list. ensureCapacity grows
 * that array, and checkIndex tests positions against size. clone, equals and hashCode read only
 * those first size slots.
 */
package app.veldevan;


import kotlin.collections.ArraysKt;
import java.util.Arrays;

import app.converters.DatabaseQueryFunction;
import app.format.StringFormatter;
import app.reflect2.MenuActionHandler;
import app.text.MessageBuilder;

/**
 * Minimal API for a growable list of primitive doubles.
 *
 * @property size number of stored values
 */
public final class DoubleArrayList implements Cloneable {
    public int size;
    public double[] values = new double[10];

    public final void ensureCapacity(int capacity) {
        if(capacity > this.values.length) {
            // New length is the larger of the request and 1.5 times the current length, computed
            // in long and capped at Integer.MAX_VALUE; e.g. length 10 needing 11 becomes 15.
            double[] arr_v = new double[((int)Math.min(Math.max(capacity, ((long)this.values.length) * 3L / 2L), 0x7FFFFFFFL))];
            System.arraycopy(this.values, 0, arr_v, 0, this.size);
            this.values = arr_v;
        }
    }

    /**
     * Bounds use size rather than values.length, because slots past size are spare capacity and
     * hold no element.
     */
    public final void checkIndex(int index) {
        if(index < 0 || index >= this.size) {
            MenuActionHandler.throwIndexOutOfBounds(StringFormatter.formatIndex("Index: ", index, this.size, ", Size: "));
        }
    }

    @Override
    public final Object clone() {
        Object object0;
        try {
            object0 = super.clone();
            ((DoubleArrayList)object0).values = new double[this.size];
            // The clone gets its own array trimmed to size, so later writes to either list do not
            // reach the other.
            System.arraycopy(this.values, 0, ((DoubleArrayList)object0).values, 0, this.size);
        }
        catch(CloneNotSupportedException unused_ex) {
            throw new InternalError();
        }
        return object0;
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof DoubleArrayList)) {
            return false;
        }
        // Only the first size elements of each list are compared, so spare capacity never affects
        // equality.
        double[] arr_v = new double[this.size];
        System.arraycopy(this.values, 0, arr_v, 0, this.size);
        double[] arr_v1 = new double[((DoubleArrayList)other).size];
        System.arraycopy(((DoubleArrayList)other).values, 0, arr_v1, 0, ((DoubleArrayList)other).size);
        return Arrays.equals(arr_v, arr_v1);
    }

    @Override
    public final int hashCode() {
        int v = 1;
        for(int i = 0; i < this.size; ++i) {
            // The sum is formed in double and truncated to int at each step; e.g. {2.7} gives 31 +
            // 2.7 = 33.7, hashed as 33.
            v = (int)(v * 31 + this.values[i]);
        }
        return v;
    }

    @Override
    public final String toString() {
        return MessageBuilder.build("DoubleArrayList[", ArraysKt.joinToString(this.values, ", ", "", "", -1, "...", new DatabaseQueryFunction(16)), "]");
    }
}
