@file:JvmName("TextSpecs")

package app.ui7

/** The whole styled text that [block] writes into a new [AnnotatedTextBuilder]. */
fun buildSpec(block: (AnnotatedTextBuilder) -> Unit): LabelSpec =
    AnnotatedTextBuilder().also(block).text

/** [buildSpec] with the builder as receiver, as the sensor panels write their labels. */
fun buildStyledText(block: AnnotatedTextBuilder.() -> Unit): LabelSpec =
    AnnotatedTextBuilder().apply(block).text

/** Adds a string resource id, a text or a [LabelSpec] joined to the text before it. */
fun AnnotatedTextBuilder.appendJoined(value: Any?) = AnnotatedTextBuilder.appendJoined(this, value)

/** Adds a text, a string resource id or a [LabelSpec] in the default style. */
fun AnnotatedTextBuilder.appendLine(value: Any?) = AnnotatedTextBuilder.appendLine(this, value)
