package app.text

/** Whether the text is null or has no characters (see [StringUtils.isEmpty]). */
val CharSequence?.isEmptyText: Boolean
    get() = StringUtils.isEmpty(this)

/** Whether the text contains [other], with case ignored when [ignoreCase] (see [StringUtils.containsText]). */
fun CharSequence?.containsText(other: CharSequence, ignoreCase: Boolean): Boolean =
    StringUtils.containsText(this, other, ignoreCase)
