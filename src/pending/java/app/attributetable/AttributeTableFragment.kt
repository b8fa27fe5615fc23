/*
 * Renders a feature attribute table. It shows a loading spinner, a message, or a paged grid of
 * feature rows, depending on the view model's state. The grid has a pinned ID column laid over a
 * horizontally scrolling data area, with a header row built the same way. Header, ID column and
 * data area share one ZoomState and one ScrollState. The header and the ID column do not take
 * scroll gestures themselves; they copy the data area's horizontal scroll and zoom, and a
 * LaunchedEffect mirrors the data list's vertical position onto the ID list. Tapping a header cell
 * asks the view model to sort by that column, and tapping a row or an ID cell asks it to open that
 * feature.
 */
package app.attributetable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import androidx.fragment.app.viewModels
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.dialog.BaseComposeFragment
import app.data.FeatureDataRow
import app.format.AttributeFormatter
import app.ui.compose.AppScaffold
import app.ui.compose.LabelSpec
import app.ui7.ComposablesKt.Companion.configurableSurface as StyledText
import drawer.DrawerConfig as DefaultLayoutConfig
import app.ui.layout.LayoutConfig
import app.ui.theme.LocalAppColors
import app.ui.util.collectState
import app.ui.util.pxToDp
import app.ui4.AnalyticsParams
import kotlinx.coroutines.launch
import net.engawapg.lib.zoomable.ZoomState
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

internal class AttributeTableFragment : BaseComposeFragment<AttributeTableViewModel>() {
    /**
     * The view model is owned by the activity (requireActivity()), so the same instance is shared
     * with other fragments of that activity and outlives this fragment's view.
     */
    override val viewModel by viewModels<AttributeTableViewModel>({ requireActivity() })

    @Composable
    override fun createLayoutConfig(): LayoutConfig = DefaultLayoutConfig()

    /**
     * Hands the base class the same activity-scoped instance rather than creating a new one.
     */
    override fun createViewModel() = viewModel

    /**
     * Fixed analytics parameters for this screen, with the last two values left null.
     */
    override fun getAnalyticsParams() = AnalyticsParams(12, "Attribute table", "AttributeTableFragment", null, null)

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // rows holds a paging flow rather than the pages themselves; whenever it is replaced, the
        // new flow is collected into LazyPagingItems in the table branch below.
        val rowsFlow by viewModel.rows.collectAsState()
        val isLoading by viewModel.isLoading.collectAsState()
        // The message comes from AttributeTableViewModel's companion, not from this fragment's
        // instance.
        val message by collectState(AttributeTableViewModel.message)
        Box {
            AppScaffold(
                content = { paddingValues ->
                    val currentMessage = message
                    when {
                        isLoading -> Box(
                            Modifier
                                .fillMaxSize()
                                .padding(paddingValues),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }

                        currentMessage != null -> StyledText(
                            LabelSpec(currentMessage),
                            modifier = Modifier
                                .padding(paddingValues)
                                .padding(16.dp)
                        )

                        else -> drawTable(paddingValues, rowsFlow.collectAsLazyPagingItems())
                    }
                },
                topBar = {
                    StyledText(
                        LabelSpec(viewModel.layerName),
                        fontWeight = FontWeight.W600,
                        modifier = Modifier.padding(16.dp)
                    )
                }
            )
        }
    }

    /**
     * Each data cell is 168 dp wide and 48 dp high, the same width drawHeader gives each attribute
     * header, so header and body columns line up. wrapContentHeight after the fixed height centres
     * the single ellipsized line vertically.
     */
    @Composable
    private fun drawCell(text: String) {
        StyledText(
            LabelSpec(text),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .width(168.dp)
                .height(48.dp)
                .drawBehind(cellBorder(LocalAppColors.current.divider, false))
                .wrapContentHeight()
                .padding(horizontal = 16.dp)
        )
    }

    /**
     * Clicking hands columnId to setOrderBy. The arrow appears only on the header whose id equals
     * orderBy.column: up when ascending, down otherwise.
     */
    @Composable
    private fun drawHeaderCell(columnId: String, width: Dp, label: String, isIdColumn: Boolean) {
        val orderBy by viewModel.orderBy.collectAsState()
        Row(
            modifier = Modifier
                .width(width)
                .height(48.dp)
                .drawBehind(cellBorder(LocalAppColors.current.divider, isIdColumn))
                .clickable { viewModel.setOrderBy(columnId) }
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            StyledText(
                LabelSpec(label),
                color = LocalAppColors.current.text,
                fontWeight = FontWeight.W600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Animates the arrow in and out when the sort column changes.
            AnimatedVisibility(orderBy.column == columnId) {
                Icon(
                    if (orderBy.ascending) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = null
                )
            }
        }
    }

    /**
     * detectTapGestures consumes the touches, so the ripple is driven by hand. onPress emits a
     * Press into interactionSource, waits for the pointer to lift or cancel, then emits the
     * matching Release. The Release is sent either way, so the ripple always ends.
     */
    @Composable
    private fun drawRow(row: FeatureDataRow) {
        // Emits are launched in the composition's scope, so the press handler goes straight on to
        // awaiting the release.
        val scope = rememberCoroutineScope()
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            Modifier
                .indication(interactionSource, ripple())
                .pointerInput(Unit) {
                    detectTapGestures(
                        onPress = { offset ->
                            val press = PressInteraction.Press(offset)
                            scope.launch { interactionSource.emit(press) }
                            tryAwaitRelease()
                            scope.launch { interactionSource.emit(PressInteraction.Release(press)) }
                        },
                        onTap = { viewModel.openFeature(row.id) }
                    )
                }
        ) {
            // Cells follow the order of visibleAttributes, and value i is formatted with attribute
            // i's type. row.values must line up with visibleAttributes by position and hold at
            // least as many entries.
            for (i in viewModel.visibleAttributes.indices) {
                val type = viewModel.visibleAttributes[i].type
                drawCell(AttributeFormatter(type).format(row.values[i], viewModel.visibleAttributes[i]))
            }
        }
    }

    /** One feature row of the table, the same as [drawRow]. */
    @Composable
    fun drawAttributes(row: FeatureDataRow) {
        drawRow(row)
    }

    /**
     * Two LazyColumns overlap in one Box. The ID list is 32 dp plus idColumnWidth wide and is
     * drawn on top via zIndex. The data list is padded at its start by the same width, so its
     * first column begins just right of the ID column.
     */
    @Composable
    private fun drawBody(
        idColumnWidth: Dp,
        zoomState: ZoomState,
        scrollState: ScrollState,
        rows: LazyPagingItems<FeatureDataRow>
    ) {
        val idListState = rememberLazyListState()
        val dataListState = rememberLazyListState()
        Box(Modifier.fillMaxSize()) {
            // The x offset keeps the scaled column's left edge at 0. Scaling about the centre
            // pushes the left edge out by (scale−1)·width/2; the offset sits inside the scale, so
            // it is divided by scale. Example: width 80 dp and scale 2 give an offset of 20 dp,
            // which becomes 40 dp on screen and cancels the 40 dp shift.
            val width = 32.dp + idColumnWidth
            // the ID column stays in place horizontally, so it only follows the zoom vertically
            LazyColumn(
                modifier = Modifier
                    .width(width)
                    .fillMaxHeight()
                    .scale(zoomState.scale)
                    .offset(
                        x = (zoomState.scale - 1f) * (width / 2f) / zoomState.scale,
                        y = pxToDp(zoomState.offsetY / zoomState.scale)
                    )
                    .background(LocalAppColors.current.headerBackground, RectangleShape)
                    .zIndex(1f),
                state = idListState,
                userScrollEnabled = false
            ) {
                // Null entries, for pages not yet loaded, draw nothing; reading rows[index] lets
                // the paging library load around that index.
                items(rows.itemCount) { index ->
                    rows[index]?.let { drawIdCell(it.id, 32.dp + idColumnWidth) }
                }
            }
            // The data list scrolls horizontally through the shared scrollState, which the header
            // reads, and its zoom gestures drive the shared zoomState.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding()
                    .horizontalScroll(scrollState)
                    .zoomable(zoomState),
                state = dataListState,
                contentPadding = PaddingValues(start = width)
            ) {
                items(rows.itemCount) { index ->
                    rows[index]?.let { drawRow(it) }
                }
            }
        }
        // keeps the ID column scrolled together with the data rows
        LaunchedEffect(Unit) {
            // snapshotFlow emits whenever the data list's first visible index or its pixel offset
            // changes, and the ID list is jumped to that exact position. Since the ID list has
            // user scrolling disabled, this is its only source of vertical movement.
            snapshotFlow { dataListState.firstVisibleItemIndex to dataListState.firstVisibleItemScrollOffset }
                .collect { (index, offset) -> idListState.scrollToItem(index, offset) }
        }
    }

    @Composable
    private fun drawHeader(idColumnWidth: Dp, zoomState: ZoomState, scrollState: ScrollState) {
        Box(Modifier.zIndex(1f)) {
            // The pinned ID header uses the same x correction as the ID column. The y term keeps
            // its top edge at 0: 24 dp is half of the 48 dp height, so at scale 2 the offset is 12
            // dp, or 24 dp once scaled, which cancels the 24 dp the top edge moves up.
            val width = 32.dp + idColumnWidth
            Box(
                Modifier
                    .width(width)
                    .height(48.dp)
                    .scale(zoomState.scale)
                    .offset(
                        x = (zoomState.scale - 1f) * (width / 2f) / zoomState.scale,
                        y = (zoomState.scale - 1f) * 24.dp / zoomState.scale
                    )
                    .background(LocalAppColors.current.headerBackground, RectangleShape)
                    .zIndex(1f)
            ) {
                // "rowid" is the id handed to setOrderBy when the ID header is tapped. The cell
                // gets the full pinned width, 80 dp with the 48 dp passed from drawTable.
                drawHeaderCell("rowid", width, "ID", true)
            }
            // the header follows the table's horizontal scroll and zoom, it isn't scrolled by itself
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(zoomState.scale * 48.dp)
                    .background(LocalAppColors.current.headerBackground, RectangleShape)
                    .horizontalScroll(scrollState, enabled = false)
                    .scale(zoomState.scale)
                    .offset(
                        x = pxToDp(zoomState.offsetX / zoomState.scale),
                        y = (zoomState.scale - 1f) * 24.dp
                    )
                    .padding(start = width)
            ) {
                for (i in viewModel.visibleAttributes.indices) {
                    drawHeaderCell(
                        viewModel.visibleAttributes[i].id,
                        168.dp,
                        viewModel.visibleAttributes[i].label,
                        false
                    )
                }
            }
        }
    }

    /**
     * Same 48 dp height as the data cells so rows align. Tapping the ID opens the feature, and its
     * border adds the end divider separating the pinned column.
     */
    @Composable
    private fun drawIdCell(id: Long, width: Dp) {
        StyledText(
            LabelSpec(id.toString()),
            color = LocalAppColors.current.text,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .width(width)
                .height(48.dp)
                .clickable { viewModel.openFeature(id) }
                .drawBehind(cellBorder(LocalAppColors.current.divider, true))
                .wrapContentHeight()
                .padding(horizontal = 16.dp)
        )
    }

    /**
     * The header is placed above the body in a Column. The header is a fixed 48 dp high (scaled by
     * the zoom) and does not scroll vertically with the rows.
     */
    @Composable
    private fun drawTable(paddingValues: PaddingValues, rows: LazyPagingItems<FeatureDataRow>) {
        Column(Modifier.padding(paddingValues)) {
            // the table is drawn at a reduced density so that more cells fit on the screen
            CompositionLocalProvider(LocalDensity provides Density(LocalDensity.current.density / 2.5f)) {
                // Both states are created once here and passed to header and body, which is what
                // keeps the two moving together.
                val zoomState = rememberZoomState()
                val scrollState = rememberScrollState()
                drawHeader(48.dp, zoomState, scrollState)
                drawBody(48.dp, zoomState, scrollState, rows)
            }
        }
    }
}

// Draws the cell's bottom divider and, for the ID column, a divider on its end edge.
private fun cellBorder(color: Color, withEndLine: Boolean): DrawScope.() -> Unit = {
    drawLine(color, Offset(0f, size.height), Offset(size.width, size.height))
    if (withEndLine) {
        // Drawn at x = size.width, the right edge in drawing coordinates.
        drawLine(color, Offset(size.width, 0f), Offset(size.width, size.height))
    }
}
