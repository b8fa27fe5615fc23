package app.ui7

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import app.common.ResourceStrings
import java.util.UUID

/**
 * Value describing a text, its style spread (spans) and attached inline
 * visual content (inline placeholders).
 *
 * [value] holds the text and spans that describe styling over ranges of that text,
 * while [inlineContent] is a mapping from placeholder IDs to the content that should
 * be substituted inline.
 *
 * @param value The text and its associated spans.
 * @param inlineContent Map of inline placeholder IDs to their inline content.
 */
data class StyledText(
    @JvmField
    val value: AnnotatedString = AnnotatedString(""),
    @JvmField
    val inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {

    /**
     * Form of the formatted-resource constructor that Java callers use: [color] is a packed
     * [Color] value, and [defaults] marks the parameters left at their defaults (bit 2: [color];
     * font size and weight always keep theirs).
     */
    constructor(
        @StringRes id: Int,
        args: Array<LabelSpec>,
        color: Long,
        defaults: Int,
    ) : this(
        id,
        *args,
        color = if (defaults and 4 != 0) Color.Unspecified else Color(color.toULong()),
    )

    /** Formatted-resource form that takes the format arguments as an array, in the default style. */
    constructor(
        @StringRes id: Int,
        args: Array<LabelSpec>,
    ) : this(id, *args)

    /**
     * Form of the plain-text constructor that Java callers use; the text keeps the default style.
     * [defaults] is the callers' mask of defaulted parameters and changes nothing here.
     */
    constructor(
        text: String,
        @Suppress("UNUSED_PARAMETER") defaults: Int,
    ) : this(text)

    /**
     * Build a [LabelSpec] from a quantity string resource and a set of inline labels
     * used as replacements for the placeholders in that resource.
     * Each [LabelSpec] in [args] is assigned a random UUID-based tag so its styling and inline content can be
     * associated with the placeholder arguments in the formatted resource.
     *
     * @param id The string resource identifier.
     * @param quantity The quantity used to select the resource form.
     * @param args [LabelSpec] entries to insert into the resource placeholders.
     */
    constructor(
        @StringRes id: Int,
        quantity: Int,
        vararg args: LabelSpec,
    ) : this(
        value = buildFormattedText(
            style = SpanStyle(
                color = Color.Unspecified,
                fontSize = TextUnit.Unspecified,
            ),
            args = args,
        ) { tags ->
            ResourceStrings.getQuantityString(id, quantity, *tags)
        },
        inlineContent = mergeInlineContent(args),
    )

    /**
     * Build a [LabelSpec] from a formatted string resource and a set of inline labels
     * used as replacements for the placeholders in that resource.
     *
     * @param id The string resource identifier (formatted resource).
     * @param args [LabelSpec] entries to insert into the resource placeholders.
     * @param color Text color for styling.
     * @param fontSize Text size for styling.
     * @param fontWeight Optional font weight.
     */
    constructor(
        @StringRes id: Int,
        vararg args: LabelSpec,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
    ) : this(
        value = buildFormattedText(
            style = SpanStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = fontWeight,
            ),
            args = args,
        ) { tags ->
            ResourceStrings.getString(id, *tags)
        },
        inlineContent = mergeInlineContent(args),
    )

    /**
     * Create a [LabelSpec] from plain text with optional styling parameters.
     *
     * @param text The plain text content.
     * @param color Text color for styling.
     * @param fontSize Text size for styling.
     * @param fontWeight Optional font weight.
     * @param textDecoration Optional text decoration.
     */
    constructor(
        text: String,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        textDecoration: TextDecoration? = null,
    ) : this(
        value = buildAnnotatedString {
            // A single span covers the whole text, even when every style field is unspecified.
            withStyle(
                SpanStyle(
                    color = color,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    textDecoration = textDecoration,
                )
            ) {
                append(text)
            }
        },
    )

    /**
     * Create a [LabelSpec] that embeds a resource image as an inline placeholder.
     *
     * The resulting LabelSpec contains the placeholder text plus an inline
     * content renderer that draws the provided [resource].
     *
     * @param resource Descriptor of the image/resource to render inline.
     */
    constructor(
        resource: ResourceImage,
    ) : this(resource, UUID.randomUUID().toString())

    /**
     * Takes the id as a parameter so one generated value is used both in the text and as the map
     * key.
     */
    private constructor(
        resource: ResourceImage,
        inlineId: String,
    ) : this(
        value = buildAnnotatedString {
            // The id is also the alternate text, so the text and the inlineContent key always
            // carry the same id.
            appendInlineContent(inlineId, inlineId)
        },
        inlineContent = mapOf(
            inlineId to InlineTextContent(
                Placeholder(
                    width = TextUnit(1.0f, TextUnitType.Em),
                    height = TextUnit(1.0f, TextUnitType.Em),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                )
            ) {
                // The icon fills the 1em by 1em placeholder, so it scales with the surrounding
                // font size. A null description leaves it without an accessibility label.
                Icon(
                    modifier = Modifier
                        .fillMaxSize(),
                    painter = painterResource(resource.resId),
                    contentDescription = null,
                )
            }
        ),
    )

    /**
     * Number of characters of the underlying [value] text.
     */
    val length: Int
        get() {
            // For an inline image this counts the characters of its placeholder id, not 1.
            return value.text.length
        }

    /**
     * Append another [LabelSpec] to this one, producing a new LabelSpec.
     *
     * This concatenates the text and also merges inline content maps.
     *
     * @param other The [LabelSpec] to append.
     * @return A new [LabelSpec] containing the combined text and inline content.
     */
    fun append(
        other: LabelSpec,
    ): LabelSpec {
        // Span ranges of other are shifted by this text's length. On a duplicate inline id, the
        // entry from other wins.
        return LabelSpec(
            value = value + other.value,
            inlineContent = inlineContent + other.inlineContent,
        )
    }

    /**
     * Flatten this [LabelSpec]. Returns a new [LabelSpec] with
     * merged [SpanStyle]s and the same [inlineContent].
     *
     * @return Flattened [LabelSpec].
     */
    fun flatten(): LabelSpec {
        val local = AnnotatedString.Builder()
        addHighlightedSegments(local, this, withMerge = true)
        return LabelSpec(
            value = local.toAnnotatedString(),
            inlineContent = inlineContent,
        )
    }

    /**
     * Labelled "Text" rather than the class name.
     */
    override fun toString(): String {
        return "Text(value=$value, inlineContent=$inlineContent)"
    }
}

/**
 * Build the text of a formatted resource. Each of [args] gets a unique tag that is passed
 * to [format] as a placeholder value and later replaced by the styled label itself.
 */
private fun buildFormattedText(
    style: SpanStyle,
    args: Array<out LabelSpec>,
    format: (tags: Array<String>) -> String,
): AnnotatedString {
    val sb = AnnotatedString.Builder()

    // prepare list of styled labels
    val tagPool = args.associateBy {
        // associateBy keeps insertion order, so the tag array passed to format lines up with args.
        // The first tag fills the first placeholder. Each arg gets a fresh key, so passing the
        // same label twice still gives two entries as long as the tags differ.
        UUID.randomUUID().toString()
    }

    // prepare text, keys are used later to extract original styled labels
    val text = format(tagPool.keys.toTypedArray())

    // With no args the whole text gets one style. This branch also avoids an empty pattern, which
    // would match at every position and split the text into single characters.
    if (tagPool.isEmpty()) {
        sb.withStyle(style) {
            append(text)
        }
    } else {
        // split text right before and right after every tag
        val tags = Regex(tagPool.keys.joinToString("|"))
        // The tags are joined into the pattern as they are, with no escaping. Splitting at the
        // zero-width positions before and after any tag keeps each tag as a part of its own, so it
        // can be looked up in tagPool exactly. For example, "a" + tag + "b" splits into "a", tag
        // and "b".
        text.split(Regex("(?=$tags)|(?<=$tags)"))
            .filter { it.isNotEmpty() }
            .forEach { part ->
                val label = tagPool[part]
                // Parts that match no tag, including the empty strings the split leaves around a
                // tag at either end, get the resource style. A label whose tag the resource never
                // uses does not appear in the text.
                if (label != null) {
                    // insert styled label to its original place
                    addHighlightedSegments(sb, label, withMerge = false)
                } else {
                    // just add raw value
                    sb.withStyle(style) {
                        append(part)
                    }
                }
            }
    }
    return sb.toAnnotatedString()
}

/**
 * Merge inline content of all [args] into a single map.
 */
private fun mergeInlineContent(
    args: Array<out LabelSpec>,
): Map<String, InlineTextContent> {
    // If two args carry the same inline id, only the last entry is kept.
    return args
        .flatMap { it.inlineContent.entries }
        .associate { it.key to it.value }
}

/**
 * Append the text of [label] with its span styles to [builder]. With [withMerge], the text is cut at
 * every span boundary and each segment gets a single style merged from all spans covering it;
 * string annotations (inline content ids) are kept in both cases.
 */
private fun addHighlightedSegments(
    builder: AnnotatedString.Builder,
    label: LabelSpec,
    withMerge: Boolean,
) {
    val value = label.value
    if (!withMerge) {
        builder.append(value)
        return
    }
    val offset = builder.length
    val spans = value.spanStyles
    val bounds = (spans.flatMap { listOf(it.start, it.end) } + 0 + value.length)
        .filter { it in 0..value.length }
        .toSortedSet()
        .toList()
    bounds.zipWithNext { start, end ->
        val style = spans
            .filter { it.start <= start && it.end >= end }
            .fold(null as SpanStyle?) { merged, range -> merged?.merge(range.item) ?: range.item }
        if (style != null) {
            builder.withStyle(style) { append(value.text.substring(start, end)) }
        } else {
            builder.append(value.text.substring(start, end))
        }
    }
    value.getStringAnnotations(0, value.length).forEach {
        builder.addStringAnnotation(it.tag, it.item, offset + it.start, offset + it.end)
    }
}

/** The name under which part of the app's Kotlin code imports [StyledText]. */
typealias LabelSpec = StyledText
