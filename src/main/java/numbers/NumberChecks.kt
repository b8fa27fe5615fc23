package numbers

/** True for a real number: neither NaN nor infinite. */
fun Double.isFiniteDouble(): Boolean = isFinite()
