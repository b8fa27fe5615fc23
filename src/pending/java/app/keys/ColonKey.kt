/*
 * Key of two strings, displayed as first:second, with equality and hash over both fields.
 * ColonKey("a:b", "c") and ColonKey("a", "b:c") both display "a:b:c" but are unequal.
 */
package app.keys

import app.util5.AppHelper

class ColonKey(
	val first: String,
	val second: String,
) : AppHelper(1) {

	override fun getDisplayName(): String = "$first:$second"

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is ColonKey) {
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
		var result = this.first.hashCode()
		result = result * 31 + this.second.hashCode()

		return result
	}
}
