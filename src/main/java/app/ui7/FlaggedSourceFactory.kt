@file:JvmName("FlaggedSourceFactory")

package app.ui7

/**
 * Kotlin call form of [FlaggedSource] with named parameters, in the order of its constructor
 * (image, text, the two flags, action). Callers that give only the label and the action (the
 * tolerance manager's menu) get no image, not enabled and not disabled, as the other callers pass;
 * the source's visible flag is the opposite of [disabled].
 */
fun FlaggedSource(
    icon: ResourceImage? = null,
    label: LabelSpec,
    enabled: Boolean = false,
    disabled: Boolean = false,
    onTap: Function0<*>?,
): FlaggedSource = FlaggedSource(icon, label, enabled, !disabled, onTap, 0)
