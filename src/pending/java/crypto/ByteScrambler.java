/*
 * Scrambles byte arrays in place when mode3 is nonzero, both for a cache item's data and for bytes
 * passed to transformBytes; mode 0 leaves them untouched.
 */
package crypto;

import app.util5.AppHelper;

import c70.AgedCachePolicy;

public final class ByteScrambler extends AppHelper {

	public final int mode3;

	public ByteScrambler(int mode) {
		this.mode3 = mode;
		super(18);
	}

	/**
	 * Mirrors the array in two-byte steps, masking each swapped byte with a position-based XOR value.
	 */
	public static void swapBytes(final byte[] array) {
		// For length 8 the pairs are 0↔6 and 1↔7 with masks 0 and 147, then 2↔4 and 3↔5 with masks
		// 38 and 185. A second call restores the input. Bytes outside the length/4 steps stay
		// unchanged, such as index 2 of a 5-byte array.
		for (int length = array.length, i = 0; i < array.length / 4; ++i) {
			final int n = i * 2;
			final int n2 = length - n;
			final int n3 = n2 - 2;
			final byte b = array[n];
			final byte b2 = array[n3];
			final int n4 = n * 147 & 0xFF;
			array[n] = (byte) (b2 ^ n4);
			array[n3] = (byte) (b ^ n4);
			final int n5 = n + 1;
			final int n6 = n2 - 1;
			final byte b3 = array[n5];
			final byte b4 = array[n6];
			final int n7 = n5 * 147 & 0xFF;
			array[n5] = (byte) (b4 ^ n7);
			array[n6] = (byte) (b3 ^ n7);
		}
	}

	private final void handleEvent(AgedCachePolicy cacheItem) {
	}

	@Override
	public final void bindItem(final AgedCachePolicy agedCachePolicy) {
		if (this.mode3 != 0) {
			swapBytes((byte[]) agedCachePolicy.data);
		}
	}

	@Override
	public final byte[] transformBytes(final byte[] array) {
		if (this.mode3 != 0) {
			swapBytes(array);
		}
		return array;
	}
}
