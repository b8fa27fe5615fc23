/*
 * Shows a full-screen set of info pages, swipeable, with a tab row above them. renderContent
 * builds the page list once, picks the starting page from the fragment arguments and hands one
 * PagerState to both showTabs and the HorizontalPager, so the highlighted tab follows swipes and a
 * tapped tab moves the pager. The view model comes from viewModels and reaches the base class
 * through createViewModel.
 */
package app.about

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.viewModels
import app.common.ResourceStrings
import app.dialog.BaseComposeFragment
import app.ui4.AnalyticsParams
import app.ui7.EmptyStateView
import app.ui7.JTab
import app.ui7.JTabs
import app.ui7.ResourceImage
import app.ui7.StyledText
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import drawer.FullscreenConfig
import kotlinx.coroutines.launch
import app.ui7.LabelSpec

/**
 * Fragment with tabs about the app, release notes, thanks and used libraries.
 */
class InfoManagerFragment: BaseComposeFragment<PagesViewModel>() {

    // view model
    private val pagesViewModel by viewModels<PagesViewModel>()
    override fun createViewModel(): PagesViewModel = pagesViewModel

    @Composable
    override fun createLayoutConfig(): FullscreenConfig {
        return FullscreenConfig()
    }

    @Composable
    override fun renderContent(callback: () -> Unit) {
        // prepare custom tabs, "thanks" tab is optional
        val tabs = remember {
            // load app name, fallback to generic name on failure
            val appName = try {
                ResourceStrings.getString(R.string._app_name)
            } catch (e: Exception) {
                val category = LogCategory.DEFAULT
                // The error is logged only when the category's minimum priority value is at most
                // 6; the page title falls back to "App" either way.
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "appName", e)
                }
                "App"
            }
            // The thanks page becomes null when the boolean resource is false (default true), and
            // filterNotNull drops it, so array positions stop matching pageId: with thanks hidden,
            // the libraries page (pageId 3) sits at index 2.
            arrayOf(
                Page(
                    0,
                    ResourceImage(R.drawable.ic_filter),
                    LabelSpec(appName, 0),
                    { ImportStrings() }
                ),
                Page(
                    1,
                    ResourceImage(R.drawable.ic_points),
                    LabelSpec(R.string.release_notes),
                    { ReleaseNotesScreen() }
                ),
                Page(
                    2,
                    ResourceImage(R.drawable.ic_tracks),
                    LabelSpec(R.string.thanks_to),
                    { Thanks() }
                ).takeIf { ResourceStrings.getBoolean(R.bool.param_info_manager_thanks_visible, true) },
                Page(
                    3,
                    ResourceImage(R.drawable.ic_tracks),
                    LabelSpec(R.string.libraries),
                    { Libraries() }
                )
            ).filterNotNull().toTypedArray()
        }

        // select tab defined in arguments, first tab otherwise
        val currentSelection = tabs.indexOfFirst { page ->
            val args = arguments
            // Matches by pageId, not position, because of the optional page: EXTRA_TAB 3 with
            // thanks hidden gives index 2. With no arguments nothing matches, and an unknown id
            // gives -1; takeIf turns both into page 0. A missing key reads as 0, which matches the
            // first page.
            args != null && page.pageId == args.getInt(EXTRA_TAB, 0)
        }.takeIf { it >= 0 } ?: 0
        // The page count comes from the filtered array, so every pager page is a valid index into
        // tabs.
        val pagerState = rememberPagerState(currentSelection) { tabs.size }

        EmptyStateView({ showTabs(tabs, pagerState) }) {
            HorizontalPager(state = pagerState) { page ->
                tabs[page].content()
            }
        }
    }

    @Composable
    fun showTabs(
        tabs: Array<Page>,
        pagerState: PagerState
    ) {
        // prepare coroutine scope for tab view
        val cScope = rememberCoroutineScope()

        // show component
        JTabs(pagerState.currentPage, null, true) {
            // Selection and scrolling use the array index, since the pager counts positions, not
            // pageId values.
            tabs.forEachIndexed { index, page ->
                JTab(
                    icon = page.image,
                    name = page.title,
                    selected = index == pagerState.currentPage,
                    onClick = { cScope.launch { pagerState.animateScrollToPage(index) } }
                )
            }
        }
    }

    override fun getAnalyticsParams(): AnalyticsParams {
        return AnalyticsParams("Info manager", "InfoManagerFragment")
    }

    companion object {
        /**
         * Argument key with id of the tab that should be selected.
         */
        private const val EXTRA_TAB = "EXTRA_TAB"
    }
}
