package app.intent2;

/**
 * Cache of boxed Integer values in the range -2000 to 1999 to reduce the
 * number of allocated boxes, e.g. for maps with integer keys.
 */
public abstract class SmallIntCache {

	private static final int LO = -2000, HI = 1999, SIZE = HI - LO + 1;
	public static final Integer[] cache = new Integer[SIZE];
	
	static {
		for (int i = 0; i < cache.length; i++) {
			// Index i holds i - 2000, so box(5) returns cache[2005].
			cache[i] = (Integer) (i + LO);
		}
	}
	
	public static Integer box(int value) {
		// Values outside -2000..1999 fall back to autoboxing.
		return ((value >= LO && value <= HI) ? cache[(value - LO)] : (Integer) value);
	}
}
