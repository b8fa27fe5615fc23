package app.icons

/**
 * An icon picked by the user: its [name] within the icon set [source].
 */
data class SourceIcon(@JvmField val source: IconGroup, val name: String) {

    /** Same as [name] (the field some callers read). */
    @JvmField
    val iconName: String = name
}
