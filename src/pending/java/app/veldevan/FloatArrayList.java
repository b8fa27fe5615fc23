/*
 * Stores floats in a backing array whose first size slots form the list. add grows the array when
 * it is full. clone, equals and hashCode read only those first size slots.
 */
package app.veldevan;


import kotlin.collections.ArraysKt;
import java.util.Arrays;

import app.converters.DatabaseQueryFunction;
import app.text.MessageBuilder;

/**
 * Minimal API for a growable list of primitive floats.
 */
public final class FloatArrayList implements Cloneable {
    public float[] values;
    public int size;

    public final void add(float value) {
        int v = this.size + 1;
        if(v > this.values.length) {
            // New length is the larger of size + 1 and 1.5 times the old length, computed in long
            // and capped at Integer.MAX_VALUE; from length 4, the fifth add allocates 6.
            float[] arr_f = new float[((int)Math.min(Math.max(v, ((long)this.values.length) * 3L / 2L), 0x7FFFFFFFL))];
            System.arraycopy(this.values, 0, arr_f, 0, this.size);
            this.values = arr_f;
        }
        float[] arr_f1 = this.values;
        // Writes at the old size, then advances size so it counts the new element.
        int v1 = this.size;
        this.size = v1 + 1;
        arr_f1[v1] = value;
    }

    @Override
    public final Object clone() {
        Object object0;
        try {
            object0 = super.clone();
            ((FloatArrayList)object0).values = new float[this.size];
            // Copies only size elements into a fresh array, so the clone shares no storage with
            // this list.
            System.arraycopy(this.values, 0, ((FloatArrayList)object0).values, 0, this.size);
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
        if(!(other instanceof FloatArrayList)) {
            return false;
        }
        // Arrays.equals on floats compares bit patterns, so NaN matches NaN while 0.0f and -0.0f
        // differ.
        float[] arr_f = new float[this.size];
        System.arraycopy(this.values, 0, arr_f, 0, this.size);
        float[] arr_f1 = new float[((FloatArrayList)other).size];
        System.arraycopy(((FloatArrayList)other).values, 0, arr_f1, 0, ((FloatArrayList)other).size);
        return Arrays.equals(arr_f, arr_f1);
    }

    @Override
    public final int hashCode() {
        int v = 1;
        for(int i = 0; i < this.size; ++i) {
            // v * 31 + value is computed as a float and truncated back to int; {0.5f} hashes to
            // 31.
            v = (int)(v * 31 + this.values[i]);
        }
        return v;
    }

    @Override
    public final String toString() {
        return MessageBuilder.build("FloatArrayList[", ArraysKt.joinToString(this.values, ", ", "", "", -1, "...", new DatabaseQueryFunction(17)), "]");
    }
}
