package settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.BackNavigationBehavior
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import app.helper.FragmentHelper
import app.kml2.AppDivider
import app.kml2.ImageIcon
import app.settings.ui2.NavigateToEvent
import app.settings.ui2.SettingsCategoryViewModel
import app.settings.ui2.SettingsSearchFragment
import app.common.Registry
import app.dispatch.DispatchLambda
import app.ui7.ComposablesKt
import app.ui7.DialogVariant
import app.ui7.LabelSpec
import app.ui7.ResourceImage
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.PreferenceScreenView
import com.dradenia.locus.settings.SettingsSection
import com.dradenia.locus.settings.gui.SettingsActivity
import com.dradenia.locus.settings.gui.SettingsCategoryId
import components.BreadcrumbButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import theme.LocalAppColors

/** The settings view model of [activity]: the instance its `by viewModels()` delegate holds. */
private fun viewModelOf(activity: SettingsActivity): SettingsCategoryViewModel =
    ViewModelProvider(activity)[SettingsCategoryViewModel::class.java]

/** Shows the page of [section] (its id, no extra) through the view model's navigation event. */
private fun showSection(activity: SettingsActivity, section: SettingsSection) {
    viewModelOf(activity).showCategory2(SettingsCategoryId(section.id, null))
}

/**
 * The items of the page of [category] (none without one): its preference screen, which
 * DispatchLambda kind 15 fills (the page's headers, preferences and subsections; the track
 * recording profiles for pages 40 and 41), in a list padded by [contentPadding] (in pixels, as
 * PreferenceScreenView takes it). A page that the screen opens (a subsection, a profile: a
 * [SettingsCategoryId]) is shown through the view model. The view is built anew for another page
 * or padding.
 */
@Composable
fun SettingsPageContent(activity: SettingsActivity, category: SettingsCategoryId?, contentPadding: PaddingValues) {
    if (category == null) return
    val direction = LocalLayoutDirection.current
    val density = LocalDensity.current
    val left = with(density) { contentPadding.calculateLeftPadding(direction).toPx() }.toInt()
    val top = with(density) { contentPadding.calculateTopPadding().toPx() }.toInt()
    val right = with(density) { contentPadding.calculateRightPadding(direction).toPx() }.toInt()
    val bottom = with(density) { contentPadding.calculateBottomPadding().toPx() }.toInt()
    key(category, contentPadding) {
        AndroidView(
            factory = { context ->
                val onPage: (Any?) -> Any? = { page -> viewModelOf(activity).navigateTo(page as SettingsCategoryId) }
                PreferenceScreenView(left, top, right, bottom, DispatchLambda(first = activity, second = category, third = onPage, branch = 15))
                    .invoke(context) as View
            },
            modifier = Modifier.fillMaxSize().clipToBounds(),
        )
    }
}

/**
 * Top bar of the settings screen: the full-screen "Settings" header whose cross closes the
 * activity, with a search button that opens the settings search on an empty query.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun SettingsTopBar(activity: SettingsActivity, navigator: ThreePaneScaffoldNavigator<SettingsCategoryId>) {
    ComposablesKt.SearchActions(
        DialogVariant.FULLSCREEN,
        LabelSpec(R.string.settings),
        ResourceImage(R.drawable.ic_cross_2, null, 6),
        { activity.finish() },
        {
            ComposablesKt.showDropdownMenu(ResourceImage(R.drawable.ic_search, null, 6)) {
                val search = SettingsSearchFragment()
                // The search always starts with an empty query under the "query" key.
                search.arguments = Bundle().apply { putString("query", "") }
                FragmentHelper.showFragment(search, activity)
            }
        },
    )
}

/**
 * Follows the navigation events of the settings view model for as long as the calling effect
 * lives: each [NavigateToEvent] shows its page in the detail pane. [mutex] keeps the moves of the
 * navigator one at a time with the back steps.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
suspend fun observeSettingsEvents(
    activity: SettingsActivity,
    scope: CoroutineScope,
    mutex: Mutex,
    navigator: ThreePaneScaffoldNavigator<SettingsCategoryId>,
) {
    viewModelOf(activity).eventFlow.collect { event ->
        if (event is NavigateToEvent) {
            scope.launch {
                mutex.withLock { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail, event.page) }
            }
        }
    }
}

/**
 * Back at the top page of the settings. While the panes have a history the step goes back until
 * the shown panes change; with [backMinimize] and the [categorySelected] page already shown (the
 * screen was opened for that page), the activity is closed instead and the home screen opened
 * first, so the user lands there rather than on the previous activity.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
fun onRootBack(
    categorySelected: SettingsCategoryId?,
    navigator: ThreePaneScaffoldNavigator<SettingsCategoryId>,
    backMinimize: Boolean,
    activity: SettingsActivity,
    scope: CoroutineScope,
    mutex: Mutex,
) {
    val showsSelected = categorySelected != null &&
            navigator.currentDestination?.content?.id == categorySelected.id
    if (navigator.canNavigateBack(BackNavigationBehavior.PopUntilScaffoldValueChange) &&
        (!backMinimize || !showsSelected)
    ) {
        scope.launch {
            mutex.withLock { navigator.navigateBack(BackNavigationBehavior.PopUntilScaffoldValueChange) }
        }
        return
    }
    if (backMinimize) {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        Registry.dispatcher.startActivitySafely(activity, home)
    }
    activity.finish()
}

/**
 * The list and detail panes of the settings. While the navigator can't step back (both panes or
 * the list alone are shown) the path of the shown page stands above the panes: the root step
 * (not in [detailOnly] mode, where there is no list to return to) and one step per page of
 * [pageTree], with arrows between them; otherwise the detail page draws its own path.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun SettingsPanes(
    navigator: ThreePaneScaffoldNavigator<SettingsCategoryId>,
    canNavigateBack: State<Boolean>,
    detailOnly: Boolean,
    scope: CoroutineScope,
    mutex: Mutex,
    pageTree: Array<SettingsSection>,
    activity: SettingsActivity,
) {
    val viewModel = viewModelOf(activity)
    val stepped = canNavigateBack.value
    val insets = WindowInsets.navigationBars.asPaddingValues()
    Column(modifier = Modifier.fillMaxWidth()) {
        if (!stepped) {
            Row(
                modifier = Modifier.height(48.dp).padding(start = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!detailOnly) {
                    BreadcrumbButton(
                        null,
                        LabelSpec(R.string.settings),
                        false,
                        null,
                    ) {
                        scope.launch {
                            mutex.withLock {
                                navigator.navigateBack(BackNavigationBehavior.PopUntilScaffoldValueChange)
                            }
                        }
                    }
                    if (pageTree.isNotEmpty()) {
                        ImageIcon(painterResource(R.drawable.ic_arrow_simple_right))
                    }
                }
                pageTree.forEachIndexed { index, section ->
                    BreadcrumbButton(section, LabelSpec(section.titleRes), false, null) {
                        showSection(activity, section)
                    }
                    // Arrows sit only between the pages.
                    if (index < pageTree.size - 1) {
                        ImageIcon(painterResource(R.drawable.ic_arrow_simple_right))
                    }
                }
            }
            AppDivider()
        }
        val direction = LocalLayoutDirection.current
        ListDetailPaneScaffold(
            directive = navigator.scaffoldDirective,
            value = navigator.scaffoldValue,
            listPane = {
                AnimatedPane(modifier = if (stepped) Modifier.shadow(4.dp) else Modifier) {
                    activity.drawCategory(
                        viewModel.rootSettings,
                        navigator.currentDestination?.content,
                        stepped,
                        { showSection(activity, it) },
                        // The list keeps the start inset, and the end one too while it is alone.
                        PaddingValues(
                            start = insets.calculateStartPadding(direction),
                            end = if (stepped) 0.dp else insets.calculateEndPadding(direction),
                            bottom = insets.calculateBottomPadding(),
                        ),
                    )
                }
            },
            detailPane = {
                AnimatedPane {
                    // Without a destination the page last selected in the view model is shown.
                    val selected = navigator.currentDestination?.content
                        ?: viewModel.selectedCategory.collectAsState().value as SettingsCategoryId?
                    activity.drawPageItems(
                        selected,
                        stepped,
                        { showSection(activity, it) },
                        PaddingValues(
                            start = if (stepped) 0.dp else insets.calculateStartPadding(direction),
                            end = insets.calculateEndPadding(direction),
                            bottom = insets.calculateBottomPadding(),
                        ),
                    )
                }
            },
            modifier = Modifier.background(LocalAppColors.current.backgroundVariant),
        )
    }
}
