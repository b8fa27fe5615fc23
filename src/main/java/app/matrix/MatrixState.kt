package app.matrix

import android.graphics.Camera
import android.graphics.Matrix

/**
 * The screen matrix of a map transform with its inverse, the 3D camera that builds it and the
 * rotation angle. Readers and writers hold [lock] so they never see the set half rebuilt.
 * [valueCount] is the size of [values], the scratch array for the matrix values (9 for a 3x3 matrix).
 */
class MatrixState(valueCount: Int) {
    val lock = Any()
    val matrix = Matrix()
    val inverse = Matrix()
    val camera = Camera()
    val values = FloatArray(valueCount)
    @Volatile
    var isIdentity = true
    var angle = 0.0f
}
