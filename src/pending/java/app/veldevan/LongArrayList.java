/*
 * Keeps longs in a backing array whose first size slots form the list. The array constructor
 * copies existing values and leaves extra room, and add grows storage when it is full. get and
 * removeAt test positions with checkIndex. equals, clone and hashCode consider only the first size
 * slots.
 */
package app.veldevan;


import kotlin.collections.ArraysKt;
import java.util.Arrays;

import app.converters.DatabaseQueryFunction;
import app.format.StringFormatter;
import app.reflect2.MenuActionHandler;
import app.text.MessageBuilder;

public final class LongArrayList implements Cloneable {
    public long[] values;
    public int size;

    /**
     * Creates a list filled with the given values, with some spare capacity.
     */
    public LongArrayList(long[] initialValues) {
        super();
        this.size = initialValues.length;
        // Capacity is length * 11 / 10, computed in long and capped at Integer.MAX_VALUE; 20
        // values get 22 slots, while 9 values get exactly 9.
        this.values = new long[((int)Math.min(((long)initialValues.length) * 11L / 10L, 0x7FFFFFFFL))];
        System.arraycopy(initialValues, 0, this.values, 0, this.size);
    }

    public final void add(long value) {
        int v = this.size + 1;
        if(v > this.values.length) {
            // When full, the array grows to max(size + 1, length * 3 / 2); from 22 slots, the 23rd
            // add allocates 33.
            long[] arr_v = new long[((int)Math.min(Math.max(v, ((long)this.values.length) * 3L / 2L), 0x7FFFFFFFL))];
            System.arraycopy(this.values, 0, arr_v, 0, this.size);
            this.values = arr_v;
        }
        long[] arr_v1 = this.values;
        int v1 = this.size;
        this.size = v1 + 1;
        arr_v1[v1] = value;
    }

    public final long get(int index) {
        this.checkIndex(index);
        return this.values[index];
    }

    public final int indexOf(long value) {
        int v2;
        for(v2 = 0; true; ++v2) {
            // Reaching size without a match, including on an empty list, yields -1.
            if(v2 >= this.size) {
                v2 = -1;
                break;
            }
            if(this.values[v2] == value) {
                break;
            }
        }
        return v2;
    }

    public final void checkIndex(int index) {
        // Positions from size up to values.length are spare capacity, so bounds use size.
        if(index < 0 || index >= this.size) {
            MenuActionHandler.throwIndexOutOfBounds(StringFormatter.formatIndex("Index: ", index, this.size, ", Size: "));
        }
    }

    public final void removeAt(int index) {
        this.checkIndex(index);
        long v = this.values[index];
        int v1 = this.size - index - 1;
        if(v1 > 0) {
            // Elements after index shift left one place; removing index size - 1 copies nothing.
            System.arraycopy(this.values, index + 1, this.values, index, v1);
        }
        --this.size;
    }

    @Override
    public final Object clone() {
        Object object0;
        try {
            object0 = super.clone();
            ((LongArrayList)object0).values = new long[this.size];
            // The clone receives a fresh array of exactly size elements instead of sharing the
            // original array.
            System.arraycopy(this.values, 0, ((LongArrayList)object0).values, 0, this.size);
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
        if(!(other instanceof LongArrayList)) {
            return false;
        }
        // Trimmed copies keep spare capacity out of the comparison.
        long[] arr_v = new long[this.size];
        System.arraycopy(this.values, 0, arr_v, 0, this.size);
        long[] arr_v1 = new long[((LongArrayList)other).size];
        System.arraycopy(((LongArrayList)other).values, 0, arr_v1, 0, ((LongArrayList)other).size);
        return Arrays.equals(arr_v, arr_v1);
    }

    @Override
    public final int hashCode() {
        int v = 1;
        for(int i = 0; i < this.size; ++i) {
            // Each step runs in long and keeps the low 32 bits; [5] gives 31 + 5 = 36.
            v = (int)((((long)v)) * 31L + this.values[i]);
        }
        return v;
    }

    @Override
    public final String toString() {
        return MessageBuilder.build("LongArrayList[", ArraysKt.joinToString(this.values, ", ", "", "", -1, "...", new DatabaseQueryFunction(19)), "]");
    }

    /**
     * Creates an empty list with capacity 10.
     */
    public LongArrayList() {
        // size stays 0, so the first ten adds write in place before add has to grow the array.
        this.values = new long[10];
    }
}
