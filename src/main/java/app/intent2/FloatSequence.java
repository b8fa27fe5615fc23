/*
 * Holds a growable sequence of floats stored as their raw int bit patterns, so equality and
 * ordering work on exact bits rather than numeric value. append doubles the backing array when
 * full and updates an alternating-sign hash as it goes, so hashCode and toString stay
 * constant-time. equals checks size and hash first, then every stored bit pattern.
 */
package app.intent2;

public final class FloatSequence implements Comparable {
	
	public int[] values = null;
	public int size = 0;
	public int hash = 0;
	
	public FloatSequence(int startCapacity) {
		values = new int[startCapacity];
	}
	
	public final void append(float value) {
		final int bits = Float.floatToRawIntBits(value);
		
		if (size == values.length) {
			int[] tmp = new int[values.length * 2];
			for (int i = 0; i < size; i++) {
				tmp[i] = values[i];
			}
			this.values = tmp;
		}
		
		values[size++] = bits;
		// The first element is added and the second subtracted, and so on: bits a, b, c give hash
		// a - b + c.
		if ((size & 1) == 1) {
			hash += bits;
		} else {
			hash -= bits;
		}
	}
	
	public final int compareTo(Object other) {
		final FloatSequence that = (FloatSequence) other;
		if (this.size != that.size) {
			return this.size - that.size; 
		}
		final int[] v0 = this.values;
		final int[] v1 = that.values;
		
		for (int i = 0; i < size; i++) {
			// Raw bit patterns are compared as signed ints, so this ordering is not numeric float
			// order.
			int diff = (v0[i] < v1[i]) ? -1 : ((v0[i] == v1[i]) ? 0 : 1);
			if (diff != 0) {
				return diff; 
			}
		}
		return 0;
	}
	
	public final boolean equals(Object other) {
		if (!(other instanceof FloatSequence)) {
			return false;
		}
		
		final FloatSequence that = (FloatSequence) other;
		if (this.size != that.size || this.hash != that.hash) {
			return false;
		}
		
		final int[] v0 = this.values;
		final int[] v1 = that.values;
		
		for (int i = 0; i < size; i++) {
			if (v0[i] != v1[i]) {
				return false;
			}
		}
		return true;	
	}
	
	public final int hashCode() {
		return hash;
	}
	
	public final String toString() {
		return String.valueOf(hash);
	}
}
