@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package richtext

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.ui7.LabelSpec

/**
 * Collects styled pieces of text, one after another, into a single [LabelSpec].
 */
class RichTextBuilder {

    private var text = LabelSpec()

    /** Appends [label] after the text collected so far. */
    fun add(label: LabelSpec) {
        text = text.append(label)
    }

    /** Appends [value] in the given style; unspecified values keep the default style. */
    fun addText(
        value: String,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
    ) {
        add(LabelSpec(value, color, fontSize, fontWeight))
    }

    /** Appends the string resource [id] formatted with [args], in the given style. */
    fun addRes(
        @StringRes id: Int,
        vararg args: LabelSpec,
        color: Color = Color.Unspecified,
        fontWeight: FontWeight? = null,
    ) {
        add(LabelSpec(id, *args, color = color, fontWeight = fontWeight))
    }

    /** The text collected so far. */
    fun build(): LabelSpec = text

    companion object {

        /**
         * Form of [addRes] that Java-style callers use: [color] is a packed [Color] value and
         * [defaults] marks the parameters left at their defaults (bit 2: [color]).
         */
        @JvmStatic
        fun appendRes(
            builder: RichTextBuilder,
            @StringRes id: Int,
            args: Array<LabelSpec>,
            color: Long,
            fontWeight: FontWeight?,
            defaults: Int,
        ) {
            builder.addRes(
                id,
                *args,
                color = if (defaults and 4 != 0) Color.Unspecified else Color(color.toULong()),
                fontWeight = fontWeight,
            )
        }

        /**
         * Form of [addText] that Java-style callers use: [color] is a packed [Color] value,
         * [fontSize] a packed [TextUnit], and [defaults] marks the parameters left at their
         * defaults (bit 2: [color], bit 3: [fontSize]).
         */
        @JvmStatic
        fun appendText(
            builder: RichTextBuilder,
            value: String,
            color: Long,
            fontSize: Long,
            fontWeight: FontWeight?,
            defaults: Int,
        ) {
            builder.addText(
                value,
                color = if (defaults and 4 != 0) Color.Unspecified else Color(color.toULong()),
                fontSize = if (defaults and 8 != 0) TextUnit.Unspecified else TextUnit(fontSize),
                fontWeight = fontWeight,
            )
        }
    }
}
