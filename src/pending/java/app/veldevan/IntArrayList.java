/*
 * Keeps ints in a backing array whose first size slots form the list. add grows storage through
 * ensureCapacity, and get and removeAt test positions with checkIndex. contains relies on indexOf,
 * and removeValue repeats removeAt at the same position. The no-argument constructor leaves values
 * unset, so its caller must assign values before any other call.
 */
package app.veldevan;


import kotlin.collections.ArraysKt;
import java.util.Arrays;

import app.converters.DatabaseQueryFunction;
import app.dispatch.MultiTypeCallback;
import app.format.StringFormatter;
import app.reflect2.MenuActionHandler;
import app.text.MessageBuilder;

/**
 * Minimal API for a growable list of primitive ints.
 *
 * @property size number of stored values
 */
public final class IntArrayList implements Cloneable {
    public int size;
    public int[] values;

    /**
     * Creates an empty list with the given capacity; fails if the capacity is negative.
     */
    public IntArrayList(int initialCapacity) {
        super();
        if(initialCapacity < 0) {
            MultiTypeCallback.throwIllegalArgumentObject(StringFormatter.format(initialCapacity, "Illegal capacity: "));
            // throw null ends the constructor even if the helper above returns, so no array is
            // allocated for a negative capacity.
            throw null;
        }
        this.values = new int[initialCapacity];
    }

    /**
     * Creates an empty list with the default capacity of 10.
     */
    public IntArrayList(Object marker) {
        // The marker argument is never read.
        this(10);
    }

    /**
     * Creates a list without a backing array; the caller sets the values.
     */
    public IntArrayList() {
    }

    public final void add(int value) {
        this.ensureCapacity(this.size + 1);
        int[] arr_v = this.values;
        int v = this.size;
        this.size = v + 1;
        arr_v[v] = value;
    }

    public final boolean contains(int value) {
        return this.indexOf(value) >= 0;
    }

    public final void ensureCapacity(int capacity) {
        if(capacity > this.values.length) {
            // The request is compared with length * 3 / 2, computed in long and capped at
            // Integer.MAX_VALUE; length 0 needing 1 gives 1.
            int[] arr_v = new int[((int)Math.min(Math.max(capacity, ((long)this.values.length) * 3L / 2L), 0x7FFFFFFFL))];
            System.arraycopy(this.values, 0, arr_v, 0, this.size);
            this.values = arr_v;
        }
    }

    @Override
    public final Object clone() {
        Object object0;
        try {
            object0 = super.clone();
            ((IntArrayList)object0).values = new int[this.size];
            System.arraycopy(this.values, 0, ((IntArrayList)object0).values, 0, this.size);
        }
        catch(CloneNotSupportedException unused_ex) {
            throw new InternalError();
        }
        return object0;
    }

    public final int get(int index) {
        this.checkIndex(index);
        return this.values[index];
    }

    public final int indexOf(int value) {
        int v2;
        // Linear scan that returns the first matching position, or -1 when nothing matches or the
        // list is empty.
        for(v2 = 0; true; ++v2) {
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

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        if(!(other instanceof IntArrayList)) {
            return false;
        }
        // Only the first size values of each list are compared, so lists with the same elements
        // but different spare capacity are equal.
        int[] arr_v = new int[this.size];
        System.arraycopy(this.values, 0, arr_v, 0, this.size);
        int[] arr_v1 = new int[((IntArrayList)other).size];
        System.arraycopy(((IntArrayList)other).values, 0, arr_v1, 0, ((IntArrayList)other).size);
        return Arrays.equals(arr_v, arr_v1);
    }

    public final void checkIndex(int index) {
        // Valid positions run from 0 to size - 1; slots between size and values.length are spare
        // capacity.
        if(index < 0 || index >= this.size) {
            MenuActionHandler.throwIndexOutOfBounds(StringFormatter.formatIndex("Index: ", index, this.size, ", Size: "));
        }
    }

    public final void removeValue(int value) {
        int[] arr_v = {value};
        // Wraps value in a one-element list built through the no-argument constructor, with size
        // and values set by hand.
        IntArrayList items = new IntArrayList();
        items.size = 1;
        items.values = new int[((int)Math.min(1L, 0x7FFFFFFFL))];
        System.arraycopy(arr_v, 0, items.values, 0, items.size);
        for(int v2 = 0; v2 < this.size; ++v2) {
            // removeAt shifts later elements into v2, so the same position is tested again; e.g.
            // removing 3 from [3, 3, 5] leaves [5].
            while(v2 < this.size && items.contains(this.values[v2])) {
                this.removeAt(v2);
            }
        }
    }

    @Override
    public final int hashCode() {
        int v = 1;
        for(int i = 0; i < this.size; ++i) {
            // Uses a 31 multiplier that wraps on int overflow; [1, 2] gives (31 + 1) * 31 + 2 =
            // 994.
            v = v * 0x1F + this.values[i];
        }
        return v;
    }

    public final void removeAt(int index) {
        this.checkIndex(index);
        int v = this.values[index];
        // Counts the elements after index; e.g. size 4 and index 1 moves 2, while removing the
        // last element moves none.
        int v1 = this.size - index - 1;
        if(v1 > 0) {
            System.arraycopy(this.values, index + 1, this.values, index, v1);
        }
        // The old last slot keeps its value but now lies beyond size, so it is no longer part of
        // the list.
        --this.size;
    }

    @Override
    public final String toString() {
        return MessageBuilder.build("IntArrayList[", ArraysKt.joinToString(this.values, ", ", "", "", -1, "...", new DatabaseQueryFunction(18)), "]");
    }
}
