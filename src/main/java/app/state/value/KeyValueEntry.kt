package app.state.value

open class KeyValueEntry : Map.Entry<Any?, Any?> {

    /**
     * With `1` the entry is compared, hashed and printed by its key and value,
     * otherwise the default object behaviour is used.
     */
    val type: Int

    /**
     * The key of the holder.
     */
    final override val key: Any?

    /**
     * The value of the holder.
     */
    final override val value: Any?

    constructor(key: Any, value: Any) {
        // This constructor fixes the type at 0, so these entries use identity equality, hashing
        // and printing.
        type = 0
        this.key = key
        this.value = value
    }

    constructor(type: Int, key: Any?, value: Any?) {
        this.type = type
        this.key = key
        this.value = value
    }

    override fun hashCode(): Int {
        return when (type) {
            // This follows the Map.Entry hash rule, key hash xor value hash with null counting as
            // 0. Type-1 entries therefore hash like other map entries.
            1 -> (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (type) {
            1 -> {
                val entry = other as? Map.Entry<*, *>
                entry != null && entry.key == key && entry.value == value
            }

            else -> super.equals(other)
        }
    }

    override fun toString(): String {
        return when (type) {
            1 -> "$key=$value"
            else -> super.toString()
        }
    }
}
