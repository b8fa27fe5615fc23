/*
 * Holds a vector value and an easing as an immutable pair, with value-based equality and hashing
 * over both fields plus a fixed text form.
 */
package app.route2

import androidx.compose.animation.core.AnimationVector as q_2
import androidx.compose.animation.core.Easing as w_2

class FileBrowserContentBinding(
    val vectorValue: q_2,
    val easing: w_2,
) {

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other !is FileBrowserContentBinding -> false
            vectorValue != other.vectorValue -> false
            easing != other.easing -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var hash = vectorValue.hashCode()
        hash = hash * 31 + easing.hashCode()
        // Folds a constant zero in as a third term, so the result equals (vectorValue hash * 31 +
        // easing hash) * 31.
        return hash * 31 + 0.hashCode()
    }

    override fun toString(): String {
        return "VectorizedKeyframeSpecElementInfo(vectorValue=" + vectorValue + ", easing=" + easing +
            ", arcMode=ArcMode(value=0))"
    }
}
