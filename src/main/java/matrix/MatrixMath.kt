package matrix

/**
 * Matrix operations that write their result into a given matrix, so that repeated filter steps
 * allocate nothing. The result must not be one of the factors of a product.
 */
object MatrixMath {

    /** result = a + b (result may be a or b). */
    @JvmStatic
    fun add(a: Matrix, b: Matrix, result: Matrix) {
        for (row in 0 until a.rows) {
            for (col in 0 until a.cols) {
                result.data[row][col] = a.data[row][col] + b.data[row][col]
            }
        }
    }

    /** result = a * b. */
    @JvmStatic
    fun multiply(a: Matrix, b: Matrix, result: Matrix) {
        for (row in 0 until result.rows) {
            for (col in 0 until result.cols) {
                var sum = 0.0
                for (k in 0 until a.cols) {
                    sum += a.data[row][k] * b.data[k][col]
                }
                result.data[row][col] = sum
            }
        }
    }

    /** result = a * transpose(b). */
    @JvmStatic
    fun multiplyByTranspose(a: Matrix, b: Matrix, result: Matrix) {
        for (row in 0 until result.rows) {
            for (col in 0 until result.cols) {
                var sum = 0.0
                for (k in 0 until a.cols) {
                    sum += a.data[row][k] * b.data[col][k]
                }
                result.data[row][col] = sum
            }
        }
    }
}
