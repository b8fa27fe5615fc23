package app.store

import app.ui7.AnnotatedTextBuilder
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/** Adds [image] drawn inline in the text. */
fun AnnotatedTextBuilder.addContent(image: ResourceImage): AnnotatedTextBuilder = add(LabelSpec(image))
