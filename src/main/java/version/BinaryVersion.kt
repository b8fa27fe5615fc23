/*
 * Holds a version as integer components and exposes the first three as major, minor and patch,
 * each -1 when absent; the rest are kept as extraComponents. isAtLeast compares only the first
 * three, in order. Equality and hashing also use the extra parts and require the same concrete
 * subclass. toString prints the components up to the first -1.
 */
package version

abstract class BinaryVersion internal constructor(vararg components: Int) {
    val major: Int
    val minor: Int
    val patch: Int

    /**
     * Version parts that follow major, minor and patch.
     */
    private val extraComponents: List<Int>


    internal val components: IntArray

    init {
        this.components = components
        major = components.getOrNull(0) ?: -1
        minor = components.getOrNull(1) ?: -1
        patch = components.getOrNull(2) ?: -1

        // The 1024-length cap is checked only when there are more than three components;
        // components 1,2 leave patch at -1 and give no extras.
        extraComponents = if (components.size > 3) {
            require(components.size <= 1024) {
                "BinaryVersion with length more than 1024 are not supported. Provided length ${components.size}."
            }
            components.copyOfRange(3, components.size).toList()
        } else {
            listOf()
        }
    }

    internal fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) {
            return true
        }
        if (this.major < major) {
            return false
        }
        if (this.minor > minor) {
            return true
        }
        if (this.minor < minor) {
            return false
        }
        // Patch decides only when major and minor match. For 1.4.0 against (1,3,9) the result is
        // true at the minor step.
        return this.patch >= patch
    }

    override fun equals(other: Any?): Boolean {
        return other != null &&
                this::class.java == other::class.java &&
                this.major == (other as BinaryVersion).major &&
                this.minor == other.minor &&
                this.patch == other.patch &&
                this.extraComponents == other.extraComponents
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraComponents.hashCode()
        return result
    }

    override fun toString(): String {
        // Components 1,2,-1,5 print as "1.2"; an empty array or a leading -1 prints "unknown".
        val versionString = components
            .takeWhile { it != -1 }
            .joinToString(".")
        return versionString.ifEmpty { "unknown" }
    }
}
