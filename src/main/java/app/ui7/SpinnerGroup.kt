package app.ui7

/**
 * Group of a spinner's menu: a titled group is one row showing its [title]; an untitled group
 * lists its [items].
 */
data class SpinnerGroup(
    @JvmField val title: LabelSpec?,
    @JvmField val items: List<Any?>,
) {
    /** The title that a titled group's row shows; read only for groups that have one. */
    val text: LabelSpec
        get() = title!!
}
