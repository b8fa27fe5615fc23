/*
 * Keeps a growable list of ints in the public array data, whose first size slots hold the live
 * entries; callers may read or write both fields directly. The mode fixed at construction picks
 * the starting capacity, how add grows the array and how toString prints. Besides plain appends,
 * the list works as a stack through push, pop and topOrDefault. It also holds flat runs of three-
 * or four-int records written by addTriple and addQuad, where sortRange and swapEntries treat each
 * three consecutive slots as one record.
 */
package util.ints;


import kotlin.collections.ArraysKt;

import java.util.Arrays;

public final class IntList {
	public int[] data;
	public int size;
    /**
     * Mode 0 grows through ensureCapacity and prints its entries; every other mode uses the growth
     * in add's default branch and Object's toString.
     */
    public final int mode;

    public void add(int value) {
        switch (this.mode) {
            case 0:
                {
                    ensureCapacity(this.size + 1);
                    this.data[this.size++] = value;
                    return;
                }
            default:
                int i = this.size;
                int[] iArr = this.data;
                if (i >= iArr.length) {
                    // A full array grows by its own length capped at 32768: a full array of 10
                    // becomes 20, while one of 40000 becomes 72768.
                    int[] result = new int[Math.min(32768, i) + i];
                    System.arraycopy(iArr, 0, result, 0, this.size);
                    this.data = result;
                }
                this.data[this.size] = value;
                this.size++;
                return;
        }
    }

	/**
	 * Modes 1 and 3 start with 10 slots and any other mode with 8; size starts at zero in every
	 * case.
	 */
	public IntList(int mode, byte marker) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.data = new int[10];
                return;
            case 3:
                this.data = new int[10];
                this.size = 0;
                return;
            default:
                this.data = new int[8];
                return;
        }
    }

	public int get(int k) {
        // Only the upper bound is checked here; a negative k fails on the array access itself with
        // the same exception type.
        if (k >= this.size) {
            throw new ArrayIndexOutOfBoundsException(k);
        }
        return this.data[k];
    }

	public int topOrDefault(int defaultValue) {
        // Returns the last entry, or defaultValue when size is zero, without changing size.
        int k = this.size - 1;
        if (k >= 0) {
            return this.data[k];
        }
        return defaultValue;
    }

	public int pop() {
        // The list must not be empty; size is lowered before the read, so the popped value stays
        // in data beyond size.
        int i = this.size - 1;
        this.size = i;
        return this.data[i];
    }

	public void push(int value) {
        int[] iArr = this.data;
        int i = this.size;
        // A full array doubles, so 8 slots become 16.
        if (i >= iArr.length) {
            iArr = Arrays.copyOf(iArr, iArr.length * 2);
            this.data = iArr;
        }
        iArr[i] = value;
        this.size = i + 1;
    }

	public void addTriple(int value, int value2, int offset) {
        int i = this.size;
        int[] iArr = this.data;
        // Grows when the three writes would leave no free slot: with length 8 and size 5 the test
        // 8 >= 8 holds and the array doubles to 16.
        if (i + 3 >= iArr.length) {
            iArr = Arrays.copyOf(iArr, iArr.length * 2);
            this.data = iArr;
        }
        // The offset is added to the first two values and also stored as the third, so a call with
        // 4, 7 and 10 stores 14, 17 and 10.
        iArr[i] = value + offset;
        iArr[i + 1] = value2 + offset;
        iArr[i + 2] = offset;
        this.size = i + 3;
    }

	public void addQuad(int value1, int value2, int value3, int value4) {
        int i = this.size;
        int[] data = this.data;
        // Grows when the four writes would leave no free slot, doubling the length as addTriple
        // does.
        if (i + 4 >= data.length) {
            data = Arrays.copyOf(data, data.length * 2);
            this.data = data;
        }
        data[i] = value1;
        data[i + 1] = value2;
        data[i + 2] = value3;
        data[i + 3] = value4;
        this.size = i + 4;
    }

	// quicksort over triples, ordered by first then second value
	public void sortRange(int first, int last) {
        // first and last are the slot indices of the first and last triples, both included; the
        // triple at last is the pivot, and i marks the last slot of the region of triples not
        // greater than it, starting one triple before first.
        if (first < last) {
            int i = first - 3;
            int j = first;
            // With keys (5,1), (2,0) and (4,9) at slots 0, 3 and 6, only (2,0) is not greater than
            // the pivot (4,9), so it swaps into slot 0 and the pivot then swaps to slot 3, giving
            // (2,0), (4,9), (5,1).
            while (j < last) {
                int current = this.data[j];
                int pivot = this.data[last];
                if (current < pivot || current == pivot && this.data[j + 1] <= this.data[last + 1]) {
                    i += 3;
                    swapEntries(i, j);
                }
                j += 3;
            }
            // The pivot lands just after the smaller region, at i+3, and each side is sorted
            // without it; the third value moves with its triple but is never compared.
            swapEntries(i + 3, last);
            sortRange(first, i);
            sortRange(i + 6, last);
        }
    }

	/**
	 * Swaps the whole three-slot records starting at index1 and index2, keeping each record's
	 * values together.
	 */
	public void swapEntries(int index1, int index2) {
        int k = this.data[index1];
        this.data[index1] = this.data[index2];
        this.data[index2] = k;
        int k2 = index1 + 1;
        int k3 = index2 + 1;
        int k4 = this.data[k2];
        this.data[k2] = this.data[k3];
        this.data[k3] = k4;
        int k5 = index1 + 2;
        int k6 = index2 + 2;
        int k7 = this.data[k5];
        this.data[k5] = this.data[k6];
        this.data[k6] = k7;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            // Mode 0 prints the live entries as, for example, "[3, 5]"; an empty list prints "[]".
            case 0:
                int i = this.size;
                StringBuilder sb = new StringBuilder("[");
                for (int index = 0; index < i; index++) {
                    if (index > 0) {
                        sb.append(", ");
                    }
                    sb.append(this.data[index]);
                }
                sb.append(']');
                return sb.toString();
            default:
                return super.toString();
        }
    }

	public IntList(int capacity) {
        // Mode 2 makes add take its default growth path.
        this.mode = 2;
        this.data = new int[capacity];
    }

    // --- ui: members the CRS picker's recent-codes list calls (MultiRoleDelegate) ---

    /** Whether one of the first size slots holds value. */
    public boolean contains(int value) {
        for (int i = 0; i < this.size; i++) {
            if (this.data[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first entry equal to value, shifting the later entries one slot left; returns
     * whether an entry was removed.
     */
    public boolean removeValue(int value) {
        for (int i = 0; i < this.size; i++) {
            if (this.data[i] == value) {
                // Moves the size-i-1 entries after the match one slot left; removing the last
                // entry copies nothing, and the old last value stays in data beyond size.
                System.arraycopy(this.data, i + 1, this.data, i, this.size - i - 1);
                this.size--;
                return true;
            }
        }
        return false;
    }

    /**
     * Grows data to hold at least newSize slots, by at least half its length (mode 0's growth, which
     * add uses), keeping the entries.
     */
    public void ensureCapacity(int newSize) {
        int length = this.data.length;
        // For example, length 8 and newSize 9 give max(9, 12) = 12 slots; a newSize at or below
        // the length changes nothing.
        if (newSize > length) {
            // grow by half, capped at the maximum array size
            int[] result = new int[(int) Math.min(Math.max(newSize, length * 3L / 2L), 2147483647L)];
            int[] iArr = this.data;
            // Only the live entries are copied, so slots from size on start at zero.
            ArraysKt.copyInto(iArr, result, 0, 0, this.size);
            this.data = result;
        }
    }

    /** Throws unless index is a position from 0 to size, both ends included. */
    public void checkIndex(int index) {
        if (index < 0 || index > this.size) {
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + this.size);
        }
    }
}
