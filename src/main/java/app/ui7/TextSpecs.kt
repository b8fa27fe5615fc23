@file:JvmName("TextSpecs")

package app.ui7

/** The whole styled text that [block] writes into a new [AnnotatedTextBuilder]. */
fun buildSpec(block: (AnnotatedTextBuilder) -> Unit): LabelSpec =
    AnnotatedTextBuilder().also(block).text

/** [buildSpec] with the builder as receiver, as the sensor panels write their labels. */
fun buildStyledText(block: AnnotatedTextBuilder.() -> Unit): LabelSpec =
    AnnotatedTextBuilder().apply(block).text
