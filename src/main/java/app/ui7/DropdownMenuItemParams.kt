package app.ui7

/**
 * Item of a drop-down menu: its [text], with an optional [leading] content drawn before it
 * (a composable lambda); only [enabled] items can be picked.
 */
class DropdownMenuItemParams(
    @JvmField val leading: Function2<*, *, *>? = null,
    @JvmField val text: LabelSpec,
    @JvmField val enabled: Boolean = true,
) {

    /**
     * Form that Java callers use: [defaults] bit 1 leaves [leading] and bit 4 leaves [enabled] at
     * their defaults.
     */
    constructor(leading: Function2<*, *, *>?, text: LabelSpec, enabled: Boolean, defaults: Int) : this(
        if (defaults and 1 != 0) null else leading,
        text,
        if (defaults and 4 != 0) true else enabled,
    )

    /** The [leading] content, under the name that menu callers read it by. */
    val leadingIcon: Function2<*, *, *>?
        get() = leading
}
