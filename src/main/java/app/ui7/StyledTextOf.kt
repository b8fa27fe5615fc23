package app.ui7

/**
 * A [LabelSpec] built by [block] on an [AnnotatedTextBuilder]; as [buildStyledText].
 */
fun styledTextOf(block: AnnotatedTextBuilder.() -> Unit): LabelSpec = buildStyledText(block)
