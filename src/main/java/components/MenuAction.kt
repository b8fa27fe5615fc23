package components

import app.ui7.LabelSpec
import app.ui7.ResourceImage

/**
 * One entry of an [Components.ActionMenu]: [icon] and [label], [checked] for a ticked entry;
 * a tap on an [enabled] entry runs [onClick].
 */
class MenuAction(
    @JvmField val icon: ResourceImage?,
    @JvmField val label: LabelSpec,
    @JvmField val checked: Boolean = false,
    @JvmField val enabled: Boolean = true,
    @JvmField val onClick: () -> Unit,
) {
    /**
     * Form with the defaults given as a mask: bit 1 leaves [icon] at null, bit 8 [checked] at
     * false and bit 16 [enabled] at true, whatever is passed for them.
     */
    constructor(icon: ResourceImage?, label: LabelSpec, checked: Boolean, enabled: Boolean, onClick: Function0<*>, defaults: Int) : this(
        if (defaults and 1 != 0) null else icon,
        label,
        if (defaults and 8 != 0) false else checked,
        if (defaults and 16 != 0) true else enabled,
        { onClick.invoke() },
    )
}
