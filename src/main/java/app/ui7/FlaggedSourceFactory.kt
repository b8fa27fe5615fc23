@file:JvmName("FlaggedSourceFactory")

package app.ui7

/**
 * Kotlin call form of [FlaggedSource] with named parameters, in the order of its constructor
 * (image, text, the two flags, action); no argument is left at its default.
 */
fun FlaggedSource(
    icon: ResourceImage?,
    label: LabelSpec,
    enabled: Boolean,
    disabled: Boolean,
    onTap: Function0<*>?,
): FlaggedSource = FlaggedSource(icon, label, enabled, disabled, onTap, 0)
