package app.store

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.ui7.AnnotatedTextBuilder
import app.ui7.LabelSpec
import app.ui7.ResourceImage

/** Adds [text] drawn in [color], [fontWeight] and [fontSize] (unspecified ones keep the defaults). */
fun AnnotatedTextBuilder.addText(
    text: CharSequence,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
): AnnotatedTextBuilder = append(text, color, fontSize, fontWeight)

/** Adds [image] drawn inline in the text. */
fun AnnotatedTextBuilder.addContent(image: ResourceImage): AnnotatedTextBuilder = add(LabelSpec(image))
