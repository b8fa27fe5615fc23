package geo

/**
 * One tag of a vector map file header, given as "key=value" text. Text without '=' is a key with
 * an empty value.
 */
class CacheEntry(tag: String) {

    @JvmField
    val key: String

    @JvmField
    val value: String

    init {
        val split = tag.indexOf('=')
        key = if (split < 0) tag else tag.substring(0, split)
        value = if (split < 0) "" else tag.substring(split + 1)
    }

    override fun toString(): String = "$key=$value"
}
