package app.gis.actions

import app.ui7.AnnotatedTextBuilder
import app.ui7.LabelSpec
import app.ui7.ComposablesKt.Companion.buildSpec

/** Styled texts of the tolerance rows, written by builder functions. */
object StyledTexts {

    /**
     * The text that [builder] (a function taking an [AnnotatedTextBuilder], such as the GNSS info
     * rows) writes, built as [buildSpec] builds it.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun from(builder: Function1<*, *>): LabelSpec =
        buildSpec { (builder as (AnnotatedTextBuilder) -> Any?).invoke(it) }
}
