package app.ui7

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Builds a styled text piece by piece. Every appended piece is kept in [items]; [text] is all of
 * them joined, as a [LabelSpec] with its inline icons.
 */
class AnnotatedTextBuilder {

    /** Pieces appended so far, in order. */
    @JvmField
    val items: MutableList<LabelSpec> = mutableListOf()

    /** Whole text built so far. */
    @JvmField
    var text: LabelSpec = LabelSpec()

    /** Adds [piece] at the end. */
    fun add(piece: LabelSpec): AnnotatedTextBuilder {
        items.add(piece)
        text = text.append(piece)
        return this
    }

    /** Adds string resource [id] formatted with [args], drawn in [textColor] and [fontWeight]. */
    fun append(
        @StringRes id: Int,
        vararg args: Any?,
        textColor: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
    ): AnnotatedTextBuilder =
        add(LabelSpec(id, *args.map { toLabel(it) }.toTypedArray(), color = textColor, fontSize = fontSize, fontWeight = fontWeight))

    /** Adds plain [value] drawn in [textColor] and [fontWeight]. */
    fun append(
        value: CharSequence,
        textColor: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
    ): AnnotatedTextBuilder = add(LabelSpec(value.toString(), textColor, fontSize, fontWeight))

    /** Adds every one of [pieces], with [separator] before each one when the text is not empty. */
    fun appendAll(pieces: Iterable<LabelSpec>, separator: String): AnnotatedTextBuilder {
        for (piece in pieces) {
            if (text.length > 0) append(separator)
            add(piece)
        }
        return this
    }

    /** Adds [value] (text, string resource id or [LabelSpec]), after [separator] when the text is not empty. */
    fun appendWithSeparator(value: Any?, separator: String): AnnotatedTextBuilder {
        if (text.length > 0) append(separator)
        return add(toLabel(value))
    }

    /** Whole text built so far, as the text of a Compose Text. */
    fun build(): AnnotatedString = text.value

    override fun toString(): String = text.value.text

    companion object {

        /** Text, string resource id or [LabelSpec] as a [LabelSpec]. */
        private fun toLabel(value: Any?): LabelSpec = when (value) {
            is LabelSpec -> value
            is ResourceImage -> LabelSpec(value)
            is Int -> LabelSpec(value)
            null -> LabelSpec()
            else -> LabelSpec(value.toString())
        }

        /** Color packed as the Java callers pass it (0 = unspecified). */
        private fun color(packed: Long, useDefault: Boolean): Color =
            if (useDefault || packed == 0L) Color.Unspecified else Color(packed.toULong())

        /** Font size packed as the Java callers pass it: unit type in the high word, value in the low one. */
        private fun fontSize(packed: Long, useDefault: Boolean): TextUnit {
            if (useDefault) return TextUnit.Unspecified
            val value = Float.fromBits(packed.toInt())
            return when (packed and 0xff00000000L) {
                0x100000000L -> value.sp
                0x200000000L -> value.em
                else -> TextUnit.Unspecified
            }
        }

        /**
         * Adds [value] (text, string resource id or [LabelSpec]) to [builder]; [color], [size] and
         * [weight] apply where their bits (4, 8, 16) of [defaults] are clear.
         */
        @JvmStatic
        fun appendText(
            builder: AnnotatedTextBuilder,
            value: Any?,
            color: Long = 0L,
            size: Long = 0L,
            weight: FontWeight? = null,
            defaults: Int = 0b11100,
        ) {
            val textColor = color(color, defaults and 4 != 0)
            val fontSize = fontSize(size, defaults and 8 != 0)
            val fontWeight = if (defaults and 16 != 0) null else weight
            when (value) {
                is Int -> builder.append(value, textColor = textColor, fontSize = fontSize, fontWeight = fontWeight)
                is LabelSpec, is ResourceImage, null -> builder.add(toLabel(value))
                else -> builder.append(value.toString(), textColor, fontSize, fontWeight)
            }
        }

        /** [appendText] under the name that status texts use. */
        @JvmStatic
        fun appendLine(builder: AnnotatedTextBuilder, value: Any?, color: Long = 0L, size: Long = 0L, weight: FontWeight? = null, defaults: Int = 0b11100) =
            appendText(builder, value, color, size, weight, defaults)

        @JvmStatic
        @JvmName("appendLine\$default")
        fun appendLineDefault(builder: AnnotatedTextBuilder, value: Any?, color: Long, size: Long, weight: FontWeight?, defaults: Int) =
            appendText(builder, value, color, size, weight, defaults)

        /** [appendText] under the name that lists of names use. */
        @JvmStatic
        fun appendStyled(builder: AnnotatedTextBuilder, value: Any?, color: Long = 0L, size: Long = 0L, weight: FontWeight? = null, defaults: Int = 0b11100) =
            appendText(builder, value, color, size, weight, defaults)

        /** Adds [value]: an icon ([ResourceImage]) drawn inline, a text or a string resource id. */
        @JvmStatic
        fun appendStyledSpan(builder: AnnotatedTextBuilder, value: Any?) {
            builder.add(toLabel(value))
        }

        /**
         * Adds string resource [id] formatted with [args] to [builder]; [color] and [weight] apply
         * where their bits (4, 16) of [defaults] are clear.
         */
        @JvmStatic
        fun appendResource(
            builder: AnnotatedTextBuilder,
            @StringRes id: Int,
            args: Array<LabelSpec> = emptyArray(),
            color: Long = 0L,
            weight: FontWeight? = null,
            defaults: Int = 0b11100,
        ) {
            builder.append(
                id,
                *args,
                textColor = color(color, defaults and 4 != 0),
                fontWeight = if (defaults and 16 != 0) null else weight,
            )
        }

        /** [appendResource] under the name that settings texts use. */
        @JvmStatic
        fun appendStringRes(builder: AnnotatedTextBuilder, @StringRes id: Int, args: Array<LabelSpec> = emptyArray(), color: Long = 0L, weight: FontWeight? = null, defaults: Int = 0b11100) =
            appendResource(builder, id, args, color, weight, defaults)

        /** [appendResource] under the name that confirmations use. */
        @JvmStatic
        fun appendStringResource(builder: AnnotatedTextBuilder, @StringRes id: Int, args: Array<LabelSpec> = emptyArray(), color: Long = 0L, weight: FontWeight? = null, defaults: Int = 0b11100) =
            appendResource(builder, id, args, color, weight, defaults)

        @JvmStatic
        @JvmName("appendStringResource\$default")
        fun appendStringResourceDefault(builder: AnnotatedTextBuilder, @StringRes id: Int, args: Array<LabelSpec>, color: Long, weight: FontWeight?, defaults: Int) =
            appendResource(builder, id, args, color, weight, defaults)

        /** [appendResource] for a resource joined to the text around it; also takes a text or a [LabelSpec]. */
        @JvmStatic
        fun appendJoined(builder: AnnotatedTextBuilder, value: Any?, args: Array<LabelSpec> = emptyArray(), color: Long = 0L, weight: FontWeight? = null, defaults: Int = 0b11100) {
            if (value is Int) appendResource(builder, value, args, color, weight, defaults) else builder.add(toLabel(value))
        }

        @JvmStatic
        @JvmName("appendJoined\$default")
        fun appendJoinedDefault(builder: AnnotatedTextBuilder, @StringRes id: Int, args: Array<LabelSpec>, color: Long, weight: FontWeight?, defaults: Int) =
            appendResource(builder, id, args, color, weight, defaults)

        /** [appendResource] for a resource whose text keeps the default style unless given. */
        @JvmStatic
        fun appendNonStyledTextOptional(builder: AnnotatedTextBuilder, @StringRes id: Int, args: Array<LabelSpec> = emptyArray(), color: Long = 0L, weight: FontWeight? = null, defaults: Int = 0b11100) =
            appendResource(builder, id, args, color, weight, defaults)
    }
}
