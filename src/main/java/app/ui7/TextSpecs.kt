@file:JvmName("TextSpecs")

package app.ui7

/** [ComposablesKt.buildSpec] with the builder as receiver, as the sensor panels write their labels. */
fun buildStyledText(block: AnnotatedTextBuilder.() -> Unit): LabelSpec =
    AnnotatedTextBuilder().apply(block).text
