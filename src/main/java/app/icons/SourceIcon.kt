package app.icons

/**
 * An icon picked by the user: its [name] within the icon set [source].
 */
data class SourceIcon(@JvmField val source: IconGroup, val name: String)
