/*
 * Runs one of three editor actions chosen by caseIndex, all through the shared EditorSession
 * owner. The cut and paste paths both rebuild the editor value by splicing text before and after
 * the current selection. Each then pushes the new value through onValueChange with a collapsed
 * cursor, hides the selection handles and sets the undo manager's forceNextSnapshot flag. Paste
 * reads only the first item of the platform primary clip. When that text is Spanned, each
 * Annotation keyed with the SpanStyle name is decoded from a tagged byte stream into a SpanStyle
 * over the same characters, so styling stored as annotations comes back with the text.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import android.os.Parcel
import android.text.Annotation
import android.text.Spanned
import androidx.compose.ui.platform.ClipEntry as ClipContent
import app.clipboard.PlatformClipboard
import app.decode.SpanDecoder
import app.editing.selectedText
import app.editing.textAfterSelection
import app.editing.textBeforeSelection
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.input.PasswordVisualTransformation as PasswordTransformation
import androidx.compose.foundation.text.HandleState
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextGeometricTransform as GeometricTransform
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.AnnotatedString as Callback2
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange as selectionRange
import app.transfer.clipContentOf
import androidx.compose.ui.unit.TextUnit

// Editor actions selected by caseIndex:
//   0:    hands the text and range read from the editor to its session,
//   1:    cuts the selection to the clipboard,
//   else: pastes the clipboard text, decoding the SpanStyle annotations it carries.
class ClipboardPasteJob(private val owner: EditorSession, private val caseIndex: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(input: Any?) {
        when (caseIndex) {
            // prepare always runs first, even when readPair then returns null and nothing is
            // emitted.
            0 -> {
                owner.prepare()
                val pair = owner.readPair()
                if (pair != null) {
                    owner.session?.emit(pair.first, pair.second)
                }
            }
            1 -> {
                // Cutting happens only for a non-collapsed selection in an enabled editor that is
                // not showing a password transformation; otherwise cutText stays null and neither
                // the editor nor the clipboard changes.
                val cutText: Callback2?
                if (!owner.selection().range.collapsed && owner.isEnabled() &&
                    owner.visualTransformation !is PasswordTransformation
                ) {
                    // The cut text is an AnnotatedString, so its spans are passed to clipContentOf
                    // along with the characters.
                    cutText = selectedText(owner.selection())
                    // The text before and after the selection are joined, dropping the selected
                    // part: for "hello" with selection 1..3, "h" and "lo" give "hlo".
                    val newText = textBeforeSelection(owner.selection(), owner.selection().annotated.text.length)
                        .concat(textAfterSelection(owner.selection(), owner.selection().annotated.text.length))
                    // range.min puts the cursor at the lower edge even for a backward selection,
                    // here 1.
                    val cursor = owner.selection().range.min
                    owner.onValueChange(EditorSession.createValue(newText, selectionRange(cursor, cursor)))
                    owner.setHandleState(HandleState.None)
                    owner.undoManager.forceNextSnapshot = true
                } else {
                    cutText = null
                }
                // The editor value is already updated at this point, and the clipboard write is
                // skipped when clipHolder is null.
                if (cutText != null) {
                    val clipboard = owner.clipHolder
                    if (clipboard != null) {
                        (clipboard as PlatformClipboard).setClip(clipContentOf(cutText))
                    }
                }
            }
            else -> {
                // Paste does nothing without a clipboard holder or a primary clip; the holder is
                // cast to PlatformClipboard, so any other type fails with a ClassCastException.
                val clipboard = owner.clipHolder ?: return
                val primaryClip = (clipboard as PlatformClipboard).manager.clipboardManager().primaryClip
                val content = if (primaryClip != null) ClipContent(primaryClip) else null
                if (content == null) return
                // Only the first clip item is read; any further items are ignored.
                val item = content.clipData.getItemAt(0)
                var pasted: Callback2? = null
                if (item != null) {
                    val text = item.text
                    if (text != null) {
                        // Text that is not Spanned becomes an AnnotatedString with no styles.
                        pasted = if (text !is Spanned) {
                            Callback2(text.toString())
                        } else {
                            // All Annotation spans over the whole text are fetched, but only those
                            // keyed with the SpanStyle name are decoded; every other annotation is
                            // left out of the pasted result.
                            val styleSpans = text.getSpans(0, text.length, Annotation::class.java)
                            val ranges = ArrayList<Range<SpanStyle>>()
                            for (span in styleSpans) {
                                if (span.key == "androidx.compose.text.SpanStyle") {
                                    // The span's start and end in the clip text become the range
                                    // of the decoded style, so the style covers the same
                                    // characters it covered in the clip.
                                    val start = text.getSpanStart(span)
                                    val end = text.getSpanEnd(span)
                                    // The annotation value goes to SpanDecoder; its parcel is then
                                    // read directly for tags and plain fields, while readColor and
                                    // readTextUnit handle colors and text units.
                                    val decoder = SpanDecoder(span.value)
                                    val parcel = decoder.parcel as Parcel
                                    // Every property starts unset, so a tag absent from the stream
                                    // leaves its property Unspecified or null; background and
                                    // letterSpacing copy these unset starting values.
                                    var color = Color.Unspecified
                                    var fontSize = TextUnit.Unspecified
                                    var background = color
                                    var letterSpacing = fontSize
                                    var fontWeight: FontWeight? = null
                                    var fontStyle: FontStyle? = null
                                    var fontSynthesis: FontSynthesis? = null
                                    var fontFeatureSettings: String? = null
                                    var baselineShift: BaselineShift? = null
                                    var transform: GeometricTransform? = null
                                    var textDecoration: TextDecoration? = null
                                    var shadow: Shadow? = null
                                    // Each field is a tag byte followed by its value; a value cut short ends the decoding.
                                    while (parcel.dataAvail() > 1) {
                                        // The loop needs at least two bytes left, a tag and part
                                        // of a value; a tag with no matching branch consumes only
                                        // its own byte, and decoding moves on to the next byte.
                                        when (parcel.readByte().toInt()) {
                                            1 -> {
                                                // Each size check matches what its branch reads
                                                // next, for example 8 bytes before a color and 4
                                                // before a single Int or Float.
                                                if (parcel.dataAvail() < 8) break
                                                color = decoder.readColor()
                                            }
                                            2 -> {
                                                if (parcel.dataAvail() < 5) break
                                                fontSize = decoder.readTextUnit()
                                            }
                                            3 -> {
                                                if (parcel.dataAvail() < 4) break
                                                fontWeight = FontWeight(parcel.readInt())
                                            }
                                            4 -> {
                                                if (parcel.dataAvail() < 1) break
                                                val flag = parcel.readByte().toInt()
                                                // Only flag 1 gives FontStyle(1); every other byte
                                                // gives FontStyle(0).
                                                fontStyle = FontStyle(if (flag == 1) 1 else 0)
                                            }
                                            5 -> {
                                                if (parcel.dataAvail() < 1) break
                                                val flag = parcel.readByte().toInt()
                                                // Flags 2 and 3 map to 1 and 2, flag 1 maps to
                                                // 65535, and flag 0 or any unlisted byte gives 0.
                                                val synthesis = when (flag) {
                                                    0 -> 0
                                                    1 -> 65535
                                                    3 -> 2
                                                    2 -> 1
                                                    else -> 0
                                                }
                                                fontSynthesis = FontSynthesis(synthesis)
                                            }
                                            6 -> fontFeatureSettings = parcel.readString()
                                            7 -> {
                                                if (parcel.dataAvail() < 5) break
                                                letterSpacing = decoder.readTextUnit()
                                            }
                                            8 -> {
                                                if (parcel.dataAvail() < 4) break
                                                baselineShift = BaselineShift(parcel.readFloat())
                                            }
                                            9 -> {
                                                if (parcel.dataAvail() < 8) break
                                                // Scale and skew are read in that order as two
                                                // 4-byte floats, matching the 8-byte check.
                                                val scaleX = parcel.readFloat()
                                                val skewX = parcel.readFloat()
                                                transform = GeometricTransform(scaleX, skewX)
                                            }
                                            10 -> {
                                                if (parcel.dataAvail() < 8) break
                                                background = decoder.readColor()
                                            }
                                            11 -> {
                                                if (parcel.dataAvail() < 4) break
                                                // Bit 0 selects underline and bit 1 line-through: 3
                                                // yields both, 2 only LineThrough, 1 only Underline
                                                // and 0 None.
                                                val bits = parcel.readInt()
                                                val hasLineThrough = (bits and 2) != 0
                                                val hasUnderline = (bits and 1) != 0
                                                var decoration = TextDecoration.LineThrough
                                                var underline = TextDecoration.Underline
                                                if (hasLineThrough && hasUnderline) {
                                                    // With both bits set, the two masks are OR-ed into
                                                    // one TextDecoration that draws both lines.
                                                    val parts = listOf(decoration, underline)
                                                    var mask = 0
                                                    for (part in parts) {
                                                        mask = mask or part.mask
                                                    }
                                                    decoration = TextDecoration(mask)
                                                } else if (!hasLineThrough) {
                                                    if (!hasUnderline) {
                                                        underline = TextDecoration.None
                                                    }
                                                    decoration = underline
                                                }
                                                textDecoration = decoration
                                            }
                                            12 -> {
                                                // A shadow needs 20 bytes: 8 for the color, as in
                                                // the color branches, plus three 4-byte floats for
                                                // x, y and blur.
                                                if (parcel.dataAvail() < 20) break
                                                val shadowColor = decoder.readColor()
                                                val x = parcel.readFloat()
                                                val y = parcel.readFloat()
                                                // The raw bits of x fill the upper 32 bits and those
                                                // of y the lower 32, the packed form Offset takes;
                                                // masking y stops a negative y's sign extension from
                                                // overwriting x.
                                                val offset = (x.toRawBits().toLong() shl 32) or
                                                    (y.toRawBits().toLong() and 0xffffffffL)
                                                val blur = parcel.readFloat()
                                                shadow = Shadow(shadowColor, Offset(offset), blur)
                                            }
                                        }
                                    }
                                    // The arguments are positional; the two nulls leave font
                                    // family and locale list unset, so neither is ever restored
                                    // from the clip.
                                    val style = SpanStyle(
                                        color, fontSize, fontWeight, fontStyle, fontSynthesis, null,
                                        fontFeatureSettings, letterSpacing, baselineShift, transform, null,
                                        background, textDecoration, shadow
                                    )
                                    ranges.add(Range(style, start, end))
                                }
                            }
                            Callback2(text.toString(), ranges)
                        }
                    }
                }
                // Paste needs an enabled editor but, unlike cut, no password check; a null pasted
                // value, when the first item has no text, changes nothing.
                if (pasted != null && owner.isEnabled()) {
                    val newText = textBeforeSelection(owner.selection(), owner.selection().annotated.text.length)
                        .concat(pasted)
                        .concat(textAfterSelection(owner.selection(), owner.selection().annotated.text.length))
                    val min = owner.selection().range.min
                    // The cursor lands after the inserted text: for "abcd" with selection 1..3 and
                    // pasted "XY", the value becomes "aXYd" and the cursor 1 + 2 = 3.
                    val cursor = pasted.text.length + min
                    owner.onValueChange(EditorSession.createValue(newText, selectionRange(cursor, cursor)))
                    owner.setHandleState(HandleState.None)
                    owner.undoManager.forceNextSnapshot = true
                }
            }
        }
    }
}
