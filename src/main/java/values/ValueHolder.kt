package values

/**
 * A value kept as one stored value, whatever its kind (e.g. [StringValues]); readers cast it to
 * the kind they expect.
 */
interface ValueHolder
