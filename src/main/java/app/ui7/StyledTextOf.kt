package app.ui7

/**
 * A [LabelSpec] built by [block] on an [AnnotatedTextBuilder]; as [buildStyledText]. The block
 * may also be a Java function object that takes the builder as its argument.
 */
fun styledTextOf(block: (AnnotatedTextBuilder) -> Any?): LabelSpec = buildStyledText { block(this) }
