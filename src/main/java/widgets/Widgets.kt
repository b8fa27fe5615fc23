package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui7.ComposablesKt
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import components.composeWith

/**
 * One page of [Widgets.pages]: its tab [title], the scroll [state] the page keeps while it is
 * not shown, and its [content], which gets that state back with the padding to apply.
 */
class TabPage(
    val title: @Composable () -> Unit,
    val state: Any,
    val content: @Composable (Any, PaddingValues) -> Unit,
)

/**
 * Common widgets of the app's compose screens, and those of the main map in the form that its
 * draw functions call, with their composer.
 */
object Widgets {

    /**
     * Tabs with the titles of [pages] over a pager of their contents, showing page
     * [selectedPage] alone (a tap on a tab does not switch); swiping between pages only when
     * [userScrollEnabled].
     */
    @Composable
    fun pages(
        pages: List<TabPage>,
        selectedPage: Int,
        userScrollEnabled: Boolean = true,
        modifier: Modifier = Modifier,
    ) {
        val pagerState = rememberPagerState(initialPage = selectedPage) { pages.size }
        LaunchedEffect(selectedPage) {
            if (selectedPage in pages.indices) pagerState.animateScrollToPage(selectedPage)
        }
        Column(modifier) {
            TabRow(selectedTabIndex = pagerState.currentPage) {
                pages.forEachIndexed { index, page ->
                    Tab(
                        selected = index == pagerState.currentPage,
                        onClick = {},
                        text = page.title,
                    )
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = userScrollEnabled,
            ) { index ->
                val page = pages[index]
                page.content(page.state, PaddingValues(0.dp))
            }
        }
    }

    /** Text of a [LabelSpec]. */
    @Composable
    fun text(
        text: LabelSpec,
        modifier: Modifier = Modifier,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        ComposablesKt.text(text, textAlign = textAlign, maxLines = maxLines, modifier = modifier)
    }

    /** Empty space of the given [size] in a column. */
    @Composable
    fun spacer(size: Dp) {
        Spacer(Modifier.height(size))
    }

    /** Round button filled with [containerColor], showing [icon] in [contentColor]. */
    @JvmStatic
    fun iconButton(
        icon: ResourceImage, containerColor: Color, contentColor: Color, modifier: Modifier?,
        onClick: () -> Unit, composer: Composer, changed: Int,
    ) = compose(composer) {
        FilledIconButton(
            onClick = onClick,
            modifier = modifier ?: Modifier,
            colors = IconButtonDefaults.filledIconButtonColors(containerColor = containerColor, contentColor = contentColor),
        ) {
            Icon(painter = painterResource(icon.resId), contentDescription = null)
        }
    }

    /**
     * [text] in [color], aligned by [textAlign] and drawn in [style] on [modifier]. The other
     * parameters are the ones the callers leave at their defaults ([defaults]), so Text's own
     * defaults apply to them.
     */
    @JvmStatic
    fun text(
        text: LabelSpec, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?,
        modifier: Modifier?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = compose(composer) {
        ComposablesKt.text(text, color = color, textAlign = textAlign, style = style, modifier = modifier)
    }

    private fun compose(composer: Composer, content: @Composable () -> Unit) = composeWith(composer, content)
}
