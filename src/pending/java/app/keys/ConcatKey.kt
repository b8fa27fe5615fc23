/*
 * Key of two strings, displayed joined with no separator and compared field by field.
 * ConcatKey("ab", "c") and ConcatKey("a", "bc") both display "abc" but are unequal.
 */
package app.keys

import app.util5.AppHelper

class ConcatKey(val first: String, val second: String) : AppHelper(1) {

    override fun getDisplayName(): String = "$first$second"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ConcatKey) {
            return false
        }
        if (this.first != other.first) {
            return false
        }
        if (this.second != other.second) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times first's hash plus second's hash, so equal keys always hash alike.
        var result = this.first.hashCode()
        result = result * 31 + this.second.hashCode()

        return result
    }
}
