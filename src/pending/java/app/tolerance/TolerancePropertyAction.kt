/*
 * A single Function2 that dispatches on kind to one of several unrelated callbacks: Compose item
 * renderers for tolerances, NTRIP mount points and casters, and XML tag handlers for GPX metadata,
 * text/type pairs and line style. The constructor fixes the target and an extra argument. Each
 * call casts these, plus p1 and p2, to the types its kind expects, so a mismatched kind throws
 * ClassCastException. The typed invoke overloads hold the tag handling and are reached through the
 * generic invoke.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tolerance

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.colors.ColorUtils
import app.gpx.GpxParser
import app.sensor.listener.XmlStreamReader
import app.locus.dispatch.ActionRunner
import app.ntrip.ui.MountPointSelectionScreen
import app.ntrip.ui.NtripManagerFragment
import app.ui7.DrawStatusIcon
import com.dradenia.android.library.ntrip.service.model.NtripCasterParams
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import kotlin.jvm.internal.Ref
import locus.api.objects.styles.LineStyle
import androidx.compose.runtime.State

internal class TolerancePropertyAction(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : Function2<Any?, Any?, Any?> {

    @JvmName("invokeGpx")
    operator fun invoke(parser: GpxParser, reader: XmlStreamReader, value: XmlStreamReader, tag: String) {
        // The bounds check is case-sensitive, while link and time match ignoring case; any other
        // tag is left untouched.
        if (tag != "bounds") {
            if (tag.equals("link", ignoreCase = true)) {
                parser.link = value.getAttribute("href", false)
            } else if (tag.equals("time", ignoreCase = true)) {
                parser.timestamp = GpxParser.parseTime(value.readText())
            }
        }
    }

    /**
     * Writes the element text into whichever reference matches the tag, so a caller can collect
     * text and type across several tag callbacks.
     */
    operator fun invoke(text: Ref.ObjectRef<String?>, type: Ref.ObjectRef<String?>, reader: XmlStreamReader, tag: String) {
        when {
            "text".equals(tag, ignoreCase = true) -> text.element = reader.readText()
            "type".equals(tag, ignoreCase = true) -> type.element = reader.readText()
        }
    }

    operator fun invoke(style: LineStyle, reader: XmlStreamReader, value: XmlStreamReader, tag: String) {
        when {
            tag.equals("color", ignoreCase = true) ->
                style.I = ColorUtils.parseColorOrDefault(0, value.readText())
            tag.equals("opacity", ignoreCase = true) -> {
                // A blank or unparsable opacity becomes 0; a comma decimal separator and a
                // byte-order mark are tolerated, so " 0,5" parses as 0.5.
                val opacity = value.readText().toString()
                    .takeIf { it.isNotBlank() }
                    ?.trim()
                    ?.replace(",", ".")
                    ?.replace("\uFEFF", "")
                    ?.toFloatOrNull()
                    ?: 0f
                val red = (opacity * 255f).toInt()
                style.I = ColorUtils.withAlpha(style.I, red)
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                target as TolerancesManagerFragment
                target.showTolerance(argument as Tolerance, p1 as Composer, updateChangedFlags(1))
            }
            1 -> {
                target as MountPointSelectionScreen
                argument as String
                target.renderHeader(argument, p1 as Composer, updateChangedFlags(1))
            }
            2 -> {
                val updateLike = target as MountPointSelectionScreen
                val refresh = argument as State<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                // Skips the whole group only when the low two bits of changed equal 2 and the
                // composer allows skipping; for example, changed 2 while skipping jumps to the
                // group end.
                if ((changed and 3) != 2 || !composer.skipping) {
                    // The remembered ActionRunner is rebuilt only when the screen instance or the
                    // refresh state changed, or when nothing was remembered yet, so other
                    // recompositions reuse the same click action.
                    val updateFlag = composer.changedInstance(updateLike) or composer.changed(refresh)
                    var stableAction = composer.rememberedValue()
                    if (updateFlag || stableAction === Composer.Empty) {
                        stableAction = ActionRunner(22, updateLike, refresh)
                        composer.updateRememberedValue(stableAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    DrawStatusIcon(null, 0L, 0L, null, stableAction as () -> Unit, composer, 0, 31)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                target as NtripManagerFragment
                target.renderCasterItem(argument as NtripCasterParams, p1 as Composer, updateChangedFlags(1))
            }
            // p2 carries the tag name for the XML kinds 4 and 5 and for the default branch.
            4 ->
                invoke(
                    target as GpxParser,
                    p1 as XmlStreamReader,
                    argument as XmlStreamReader,
                    p2 as String
                )
            5 -> {
                @Suppress("UNCHECKED_CAST")
                invoke(
                    target as Ref.ObjectRef<String?>,
                    argument as Ref.ObjectRef<String?>,
                    p1 as XmlStreamReader,
                    p2 as String
                )
            }
            else ->
                invoke(target as LineStyle, p1 as XmlStreamReader, argument as XmlStreamReader, p2 as String)
        }
        // Always returns Unit, so every kind satisfies the Function2 return type.
        return Unit
    }
}
