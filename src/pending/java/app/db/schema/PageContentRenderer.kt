/*
 * One Function5 class holds three unrelated bodies, chosen by kind, and each body casts the four
 * stored fields and five arguments to the types it expects. Kind 0 wraps a text string onto a PDF
 * page. It shares the cursorY, newPage and page refs with the map drawer and continues each
 * remainder through the drawText ref. Kind 1 and the other kinds are Compose bodies called with a
 * scroll or list state, two paddings, the Composer and a changed bitmask. They emit layout nodes
 * directly, and they follow the Compose rules on group and node order and on slot order.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.db.schema

import app.tasks.v2_2
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import app.ui.j3_2
import com.dradenia.gis.t4gis.R
import g0.q1_2
import app.midpoint.LocationSection
import app.midpoint.LocationTitle
import app.midpoint.PointActionsContent
import app.midpoint.PointSelectionScreen
import kotlin.jvm.internal.Ref
import app.dispatch6.ProjectListItems
import locus.api.objects.extra.Location
import app.ui7.CommonViews
import app.ui7.IconSize
import app.ui7.Icons
import app.ui7.ImageSource
import app.ui7.LabelSpec as UiText
import app.projects.ProjectsController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import components.composeWith
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import app.tasks.ModifierHelpers
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

/**
 * Lambda bodies sharing one class: drawing a wrapped text line into the PDF page (kind 0),
 * the point selection panel (kind 1) and the project list content (other kinds).
 */
class PageContentRenderer private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : Function5<Any?, Any?, Any?, Any?, Any?, Any?> {

    /**
     * This stores the refs in the order the kind 0 branch reads them: cursorY, newPage, page, then
     * drawText.
     */
    constructor(
        cursorY: Ref.FloatRef,
        newPage: Ref.ObjectRef<(() -> Unit)?>,
        page: Ref.ObjectRef<PdfDocument.Page?>,
        exporter: OgrExportTask,
        drawText: Ref.ObjectRef<Function5<Paint, String, Float, Float, Float, Unit>?>
    ) : this(0, cursorY, newPage, page, drawText)

    /**
     * Here kind comes last. Kind 1 reads second and fourth only as State.
     */
    constructor(first: Any?, second: MutableState<*>, third: Any?, fourth: MutableState<*>, kind: Int) :
        this(kind, first, second, third, fourth)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        // A field set up by the wrong constructor fails with ClassCastException in the casts
        // below.
        return when (kind) {
            0 -> {
                val cursorY = first as Ref.FloatRef
                val newPage = second as Ref.ObjectRef<(() -> Unit)?>
                val page = third as Ref.ObjectRef<PdfDocument.Page?>
                val drawText = fourth as Ref.ObjectRef<Function5<Paint, String, Float, Float, Float, Unit>?>
                val paint = p1 as Paint
                val text = p2 as String
                val x = p3 as Float
                val maxWidth = p4 as Float
                val maxY = p5 as Float
                val textBounds = Rect()
                // The full text width is measured once and decides whether wrapping is needed.
                paint.getTextBounds(text, 0, text.length, textBounds)
                // A new page starts when one line height (bottom minus top) would pass maxY.
                if (maxY < cursorY.element + paint.fontMetrics.bottom - paint.fontMetrics.top) {
                    (newPage.element ?: throw UninitializedPropertyAccessException(
                        "lateinit property newPage has not been initialized"
                    )).invoke()
                }
                // This is used as a predicate on a measured width, and true means the width
                // doesn't fit.
                val exceedsLine = LineOverflowCheck(maxWidth, x, paint)
                // split on the last whitespace whose prefix fits, otherwise on the last fitting index
                val (line, rest) = if (exceedsLine(textBounds.width().toFloat())) {
                    // Whitespace indices are tried first, keeping the last one whose prefix fits.
                    // For example, with "ab cd ef" and spaces at 2 and 5, if "ab cd" fits then
                    // breakIndex is 5. Otherwise the last fitting character index is used. If no
                    // index fits, last throws NoSuchElementException.
                    val breakIndex = text
                        .mapIndexedNotNull { index, char -> if (char.isWhitespace()) index else null }
                        .lastOrNull { !exceedsLine(paint.measureText(text, 0, it)) }
                        ?: text.indices.last { !exceedsLine(paint.measureText(text, 0, it)) }
                    // The rest skips the character at breakIndex, which for a whitespace break is
                    // the space. So "ab cd ef" splits into "ab cd" and "ef".
                    Pair(text.substring(0, breakIndex), text.substring(breakIndex + 1))
                } else {
                    Pair(text, null)
                }
                // The baseline sits one line height below the cursor. If page is null, nothing is
                // drawn, but the cursor logic still runs.
                page.element?.canvas?.drawText(
                    line,
                    x,
                    cursorY.element + paint.fontMetrics.bottom - paint.fontMetrics.top,
                    paint
                )
                val lineTop = cursorY.element
                // With a remainder, the cursor moves one line down and drawText handles the rest,
                // which can start another page through the same check.
                if (rest != null) {
                    cursorY.element = paint.fontMetrics.bottom - paint.fontMetrics.top + lineTop
                    (drawText.element ?: throw UninitializedPropertyAccessException(
                        "lateinit property drawText has not been initialized"
                    )).invoke(paint, rest, x, maxWidth, maxY)
                } else {
                    val lineHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
                    // After the last line, an extra half text size is added as a gap. For example,
                    // textSize 12 with a line height of 14 moves the cursor by 20.
                    cursorY.element = paint.textSize / 2.0f + lineHeight + lineTop
                }
                Unit
            }
            1 -> {
                val screen = first as PointSelectionScreen
                val firstPoint = second as State<*>
                val secondPoint = third as State<*>
                val location = fourth as State<*>
                val scrollState = p1 as v2_2
                val contentPadding = p2 as PaddingValues
                val innerPadding = p3 as PaddingValues
                val composer = p4 as Composer
                val changed: Int = p5 as Int
                // In the Compose changed mask, scrollState occupies bits 1–2 and contentPadding
                // bits 4–5. When the caller supplied no state, composer.changed decides between 4
                // (different) and 2 (same).
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as Composer).changed(scrollState)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as Composer).changed(contentPadding)) 32 else 16)
                }
                // The mask keeps bit 0 and the "same" bits. Equality with 0x412 means scrollState
                // and contentPadding reported unchanged and no recomposition was forced, so the
                // body may be skipped.
                val notSkipped = (dirty and 0x413) != 1042
                val composerImpl = composer as Composer
                if (notSkipped || !composerImpl.skipping) {
                    val modifier = Modifier
                    // scrollable column node
                    val columnModifier = ModifierHelpers.verticalScroll(modifier, scrollState, true, true).padding(contentPadding)
                    // The column node is emitted in this order: measure policy, locals and key
                    // hash are computed first, then the node is started, created or reused, and
                    // its properties are set. Its children follow until endNode.
                    val columnPolicy = composeWith(composerImpl) { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val columnLocalMap = composerImpl.currentCompositionLocalMap
                    val columnMaterialized = composerImpl.materialize(columnModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composerImpl.startReusableNode()
                    // inserting is true on first composition and selects createNode; otherwise the
                    // existing node is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composerImpl).set(columnPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composerImpl).set(columnLocalMap, setLocalMap)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composerImpl).set(columnKeyHash, setKeyHash)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composerImpl).set(columnMaterialized, setModifier)
                    // row with both point fields
                    val verticalCenter = Alignment.CenterVertically
                    // The row is inset 16 dp on the start and end and 8 dp on top, with no bottom
                    // padding.
                    val rowModifier = modifier.padding(start = Dp(16.0f), top = Dp(8.0f), end = Dp(16.0f))
                    val rowPolicy = composeWith(composerImpl) { rowMeasurePolicy(Arrangement.Start, verticalCenter) }
                    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rowLocalMap = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = composerImpl.materialize(rowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater<ComposeUiNode>(composerImpl).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composerImpl).set(rowLocalMap, setLocalMap)
                    Updater<ComposeUiNode>(composerImpl).set(rowKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composerImpl).set(rowMaterialized, setModifier)
                    // The two point fields sit left and right of the midpoint icon, separated by 4
                    // dp spacers.
                    screen.PointField(1, 390, composerImpl, screen.getLabels().firstPoint)
                    CommonViews.Space(f2_2.p(modifier, 4.0f), composerImpl)
                    Icons.Icon(
                        ImageSource(R.drawable.ic_middle_point, null, 6),
                        IconSize.BIG,
                        null,
                        null,
                        null,
                        composerImpl,
                        48,
                        28
                    )
                    CommonViews.Space(f2_2.p(modifier, 4.0f), composerImpl)
                    screen.PointField(2, 390, composerImpl, screen.getLabels().secondPoint)
                    // This closes the row node, so what follows becomes a sibling inside the
                    // column.
                    composerImpl.endNode()
                    // This is true when either point holds a Location. It is passed along with the
                    // actions content.
                    val hasPoints = (firstPoint.value as Location?) != null ||
                        (secondPoint.value as Location?) != null
                    // The fixed key and the tracked flag let this composable lambda be matched to
                    // the same slot across recompositions.
                    val actionsContent = composableLambda(composerImpl, -88564668, true, PointActionsContent(screen, 1))
                    x.h_2.d(g0.u_2.a, hasPoints, null, null, null, null, actionsContent, composerImpl, 1572870)
                    val locationContent = composableLambda(composerImpl, -591394403, true, LocationSection(location, screen))
                    // This is true only when location holds a Location, and it is passed as an
                    // argument to the location section call.
                    val hasLocation = (location.value as Location?) != null
                    j7.u_2.d(
                        LocationTitle.INSTANCE,
                        locationContent,
                        null,
                        null,
                        null,
                        false,
                        0.0f,
                        null,
                        hasLocation,
                        false,
                        null,
                        composerImpl,
                        54,
                        0,
                        1788
                    )
                    // This closes the column node started at the top of this branch.
                    composerImpl.endNode()
                } else {
                    // This is reached only when inputs are unchanged and the composer allows
                    // skipping, so the previous output is kept.
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // The project list shows a progress indicator while loading, empty content when
                // the list is empty, and the lazy list otherwise.
                val projects = first as State<*>
                val selection = second as MutableState<*>
                val controller = third as ProjectsController
                val loading = fourth as State<*>
                val listState = p1 as i0.w_2
                val contentPadding = p2 as PaddingValues
                val innerPadding = p3 as PaddingValues
                val composer = p4 as Composer
                val changed: Int = p5 as Int
                // Three inputs are tracked here: listState in bits 1–2, contentPadding in bits 4–5
                // and innerPadding in bits 7–8.
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as Composer).changed(listState)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as Composer).changed(contentPadding)) 32 else 16)
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as Composer).changed(innerPadding)) 256 else 128)
                }
                // Equality with 0x492 means all three inputs are unchanged and bit 0 is clear.
                val notSkipped = (dirty and 0x493) != 1170
                val forceFlag = dirty and 1
                val composerImpl = composer as Composer
                if (notSkipped || !composerImpl.skipping) {
                    // loading must hold a non-null Boolean, or the cast throws.
                    if (loading.value as Boolean) {
                        // Each branch uses its own replace group key, so the branches never share
                        // slot state.
                        composerImpl.startReplaceGroup(1382227674)
                        CommonViews.Progress(Modifier.fillMaxSize().padding(innerPadding), null, 0, false, composerImpl, 0, 14)
                        composerImpl.endReplaceGroup()
                    } else if ((projects.value as List<*>).isEmpty()) {
                        // The description text embeds the add icon as an argument.
                        CommonViews.EmptyContent(
                            e70.j_2.r(composerImpl, 1382511758, R.drawable.ill_empty, null, 6),
                            UiText(R.string.no_project_exists, arrayOf(), 0L, 252),
                            UiText(
                                R.string.no_project_exists_desc,
                                arrayOf(UiText(ImageSource(R.drawable.ic_add, null, 6))),
                                0L,
                                252
                            ),
                            null,
                            null,
                            Modifier.fillMaxSize().padding(innerPadding),
                            null,
                            composerImpl,
                            576,
                            88
                        )
                        composerImpl.endReplaceGroup()
                    } else {
                        composerImpl.startReplaceGroup(1383301111)
                        // The list adds 16 dp on the sides and top and 4 dp at the bottom,
                        // combined with the caller's contentPadding.
                        val listPadding = PaddingValues(Dp(16.0f), Dp(16.0f), Dp(16.0f), Dp(4.0f))
                        val combinedPadding = q1_2(contentPadding, listPadding)
                        val arrangement = g0.f_2(16.0f, true, e80.c_2(8))
                        val fillMax = f2_2.c
                        // The non-short-circuit or runs all three changed calls on every
                        // composition. Each call uses a slot, so skipping one would misalign the
                        // slots that follow.
                        val invalid = composerImpl.changed(projects) or composerImpl.changed(selection) or
                            composerImpl.changedInstance(controller)
                        // On first composition this returns Composer.Empty, so the item content is
                        // created then.
                        var itemsContent = composerImpl.rememberedValue()
                        // remembered item content, recreated when its inputs change
                        if (invalid || itemsContent === Composer.Empty) {
                            itemsContent = ProjectListItems(projects, selection, controller, 28)
                            composerImpl.updateRememberedValue(itemsContent)
                        }
                        // Shifting dirty left by 3 moves listState's bits from slot 1 to slot 2,
                        // because it is the callee's second argument. For example, 4 (changed)
                        // becomes 32 within 0x70.
                        g20.t1_2.a(
                            fillMax,
                            listState,
                            combinedPadding,
                            arrangement,
                            null,
                            null,
                            false,
                            null,
                            itemsContent as (Any?) -> Unit,
                            composerImpl,
                            ((dirty shl 3) and 0x70) or 0x6006,
                            488
                        )
                        composerImpl.endReplaceGroup()
                    }
                } else {
                    // When nothing changed and skipping is allowed, the whole group is reused.
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
