package ju

import matrix.Matrix

/**
 * The filter's matrix as its obfuscated callers name it: `b` is the data, `c`/`d` the row and
 * column counts, `e()` makes it the identity and `f(...)` fills it row by row.
 */
class b_2(rows: Int, cols: Int, flags: Int) : Matrix(rows, cols) {

    val b: Array<DoubleArray>
        get() = data

    val c: Int
        get() = rows

    val d: Int
        get() = cols

    fun e() = setIdentity()

    fun f(vararg values: Double) = setValues(*values)
}
