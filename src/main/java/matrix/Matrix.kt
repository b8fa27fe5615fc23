package matrix

/**
 * A dense matrix of doubles with [rows] rows and [cols] columns, stored row by row in [data].
 */
open class Matrix(
    @JvmField val rows: Int,
    @JvmField val cols: Int
) {

    @JvmField
    var data: Array<DoubleArray> = Array(rows) { DoubleArray(cols) }

    /** Fills the matrix row by row with [values]; values beyond its size are ignored. */
    fun setValues(vararg values: Double) {
        var index = 0
        for (row in 0 until rows) {
            for (col in 0 until cols) {
                if (index >= values.size) {
                    return
                }
                data[row][col] = values[index++]
            }
        }
    }

    /** Makes this matrix the identity: ones on the diagonal, zeros elsewhere. */
    fun setIdentity() {
        for (row in 0 until rows) {
            for (col in 0 until cols) {
                data[row][col] = if (row == col) 1.0 else 0.0
            }
        }
    }
}
