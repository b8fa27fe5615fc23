/*
 * Shows the settings screen as an adaptive list-detail layout that starts from the "type" and
 * "backMinimize" intent extras. renderContent chooses the starting pane history and builds the
 * navigator. It then hands the navigator, a coroutine scope and one shared Mutex to the top bar,
 * the panes, the event observer and the root back handler. drawCategory and drawPageItems draw the
 * list pane and the page pane, and both find the current page through getPageTree2. getPageTree2
 * finds a section by id and walks up to its top-most parent. The companion object turns pane
 * motions into enter and exit transitions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.dradenia.locus.settings.gui

import app.ui4.AnalyticsParams
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.PaneMotion
import androidx.compose.material3.adaptive.layout.DefaultPaneMotion
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldDestinationItem
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldRole
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui10.BaseComposeActivity
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.SettingsSection
import components.BreadcrumbButton
import dagger.hilt.android.AndroidEntryPoint
import helpers.findParent
import helpers.findSettingById
import kotlinx.coroutines.sync.Mutex
import lists.AppLazyColumn
import app.settings.ui2.SettingsCategoryViewModel
import settings.SettingsPageContent
import settings.SettingsPanes
import settings.SettingsTopBar
import settings.observeSettingsEvents
import settings.onRootBack
import settings.settingsListItems
import theme.LocalAppColors
import transitions.AnimatedPageContent
import transitions.paneEnterTransition
import transitions.paneExitTransition
import app.kml2.AppDivider
import app.kml2.AppScaffold
import app.kml2.ImageIcon
import app.ui7.StyledText
import app.ui7.LabelSpec

/**
 * Hilt supplies the view model, whose rootSettings are the roots that getPageTree2 searches.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@AndroidEntryPoint
class SettingsActivity : BaseComposeActivity() {

    /** View model responsible for settings functionality. */
    val viewModel: SettingsCategoryViewModel by viewModels()

    /**
     * Render activity content.
     */
    @Composable
    override fun renderContent() {
        // This scope is tied to the composition and is passed on to the event observer, the panes
        // and the root back handler.
        val scope = rememberCoroutineScope()

        // get data needed for rendering
        val categorySelected = intent.getLongExtra("type", 0L)
            .takeIf { it > 0L }
            ?.let { SettingsCategoryId(it, null) }
        val backMinimize = intent.getBooleanExtra("backMinimize", false)
        // A "type" extra of 0, negative or missing gives a null category, so detailOnly needs both
        // a requested category and backMinimize set to true.
        val detailOnly = categorySelected != null && backMinimize

        // prepare layout of panes
        val directive = calculatePaneScaffoldDirective(currentWindowAdaptiveInfo())
        // The first matching case wins. With type=5 and backMinimize false, the history is [List,
        // Detail(5)]. With no extra on a screen that has one partition, it is [List] alone. A
        // screen with two or more partitions also opens category 10 beside the list.
        val initialHistory: List<ThreePaneScaffoldDestinationItem<SettingsCategoryId>> = when {
            detailOnly -> listOf(
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.Detail, categorySelected)
            )
            categorySelected != null -> listOf(
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.List, null),
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.Detail, categorySelected)
            )
            // wide screen, open default category next to the list
            directive.maxHorizontalPartitions >= 2 -> listOf(
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.List, null),
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.Detail, SettingsCategoryId(10L, null))
            )
            else -> listOf(
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.List, null)
            )
        }
        // initialDestinationHistory seeds the navigator, so the last entry of initialHistory is
        // the first destination shown.
        val navigator = rememberListDetailPaneScaffoldNavigator(
            scaffoldDirective = directive,
            isDestinationHistoryAware = true,
            initialDestinationHistory = initialHistory
        )
        // remember keeps the same derived state across recompositions, so readers update only when
        // the result of canNavigateBack changes.
        val canNavigateBack = remember { derivedStateOf { navigator.canNavigateBack() } }
        // One Mutex per composition, shared by observeSettingsEvents, SettingsPanes and
        // onRootBack.
        val mutex = remember { Mutex() }
        // The current destination's content is null on the list pane, and getPageTree2 then
        // returns an empty array.
        val pageTree = getPageTree2(navigator.currentDestination?.content)

        // The effect is keyed on viewModel, so it starts once and restarts only if the view model
        // instance changes.
        LaunchedEffect(viewModel) {
            observeSettingsEvents(this@SettingsActivity, scope, mutex, navigator)
        }

        // Arguments are positional; the third one is true only when the navigator cannot go back.
        AppScaffold(
            { SettingsTopBar(this@SettingsActivity, navigator) },
            null,
            !canNavigateBack.value,
            null,
            { SettingsPanes(navigator, canNavigateBack, detailOnly, scope, mutex, pageTree, this@SettingsActivity) }
        )

        // This handler is active only for top-level pages or when no page is shown. Deeper pages
        // step back through the handler in drawPageItems, whose condition (size > 1) is the
        // complement of this one for the same category.
        BackHandler(enabled = pageTree.size <= 1) {
            onRootBack(categorySelected, navigator, backMinimize, this@SettingsActivity, scope, mutex)
        }
    }

    /**
     * Draw content of the page, optionally with the path to the page.
     */
    @Composable
    fun drawPageItems(
        category: SettingsCategoryId?,
        showBreadcrumbs: Boolean,
        onSelect: (SettingsSection) -> Unit,
        contentPadding: PaddingValues
    ) {
        // The tree is the path from the top-most parent down to the shown category, and it drives
        // both the breadcrumbs and the back step.
        val pTree = getPageTree2(category)
        // In breadcrumb mode, the variant colour is used for both the column and the breadcrumb
        // row.
        val backgroundColor = if (showBreadcrumbs) {
            LocalAppColors.current.backgroundVariant
        } else {
            LocalAppColors.current.background
        }
        Column(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
            if (showBreadcrumbs) {
                // path from the top-most parent to the current page
                Row(
                    modifier = Modifier.height(48.dp).background(backgroundColor),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    pTree.forEachIndexed { index, item ->
                        BreadcrumbButton(item, LabelSpec(item.titleRes), false, null, { onSelect(item) })
                        // An arrow is drawn between items but not after the last one, so a tree of
                        // 3 pages shows 3 buttons and 2 arrows.
                        if (index < pTree.size - 1) {
                            ImageIcon(painterResource(R.drawable.ic_arrow_simple_right))
                        }
                    }
                }
                AppDivider()
            }
            // The depth of the tree is passed to AnimatedPageContent together with the page
            // content.
            AnimatedPageContent(pTree.size) {
                SettingsPageContent(this@SettingsActivity, category, contentPadding)
            }
        }

        // step back to the parent page
        BackHandler(enabled = pTree.size > 1) {
            // The second-to-last entry is the direct parent: for [A, B, C] this selects B.
            onSelect(pTree[pTree.size - 2])
        }
    }

    /**
     * Draw list of categories with highlighted selected item.
     */
    @Composable
    fun drawCategory(
        parent: Array<SettingsSection>,
        category: SettingsCategoryId?,
        compact: Boolean,
        onSelect: (SettingsSection) -> Unit,
        contentPadding: PaddingValues,
        modifier: Modifier = Modifier
    ) {
        // find index of the currently selected page
        val selected = getPageTree2(category).lastOrNull()
        // The deepest page of the tree is the selection. If it is not a direct item of parent,
        // indexOf gives -1. With no category at all, the value is Int.MIN_VALUE.
        val selectedIndex = if (selected != null) {
            parent.indexOf(selected)
        } else {
            Int.MIN_VALUE
        }
        // remember keeps the scroll position across recompositions of the list.
        val listState = rememberLazyListState()
        AppLazyColumn(
            Modifier.fillMaxSize().background(LocalAppColors.current.background),
            listState,
            contentPadding
        ) {
            settingsListItems(parent, selectedIndex, compact, onSelect)
        }
    }

    /**
     * Build list of settings, where the first item in the list is "top-most" parent, lowest
     * item in the list is given page.
     * @param aType category ID that we are trying to reach
     * @return array of tree up to given type
     */
    @Composable
    fun getPageTree2(
        aType: SettingsCategoryId?
    ): Array<SettingsSection> {
        // The result is cached per aType. Because SettingsCategoryId is a data class, an equal id
        // and extra reuse the cached array.
        return remember(aType) {
            val cat = aType ?: return@remember emptyArray<SettingsSection>()
            val id = cat.id
            val parents = viewModel.rootSettings
            val logCategory = LogCategory.SETTINGS
            // The debug line is written only when the settings category's minimum priority value
            // is 3 or lower.
            if (logCategory.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(logCategory, null), "getPageTree($id)")
            }

            // try to find wanted category
            var settingResult: SettingsSection? = parents.firstNotNullOfOrNull { it.findSettingById(id) }
            // An id that is not found under any root gives an empty tree, the same as a null
            // category.
            settingResult ?: return@remember emptyArray<SettingsSection>()

            // build tree from found category, browse up to the top node
            val list = arrayListOf(settingResult)
            // Each parent is put at the front of the list. For example, if C is found, its parent
            // is B and B's parent is A, the result is [A, B, C]. The loop ends only when
            // findParent returns null.
            while (true) {
                settingResult = settingResult.findParent(parents) ?: break
                list.add(0, settingResult)
            }

            // first found item is top level, last is current page
            list.toTypedArray()
        }
    }

    /**
     * The page field reports the raw "type" extra, which is 0 when the extra is absent.
     */
    override fun getAnalyticsParams(): AnalyticsParams =
        AnalyticsParams(
            8,
            "Settings",
            "SettingsActivity",
            "Page: ${intent.getLongExtra("type", 0L)}",
            null
        )

    /**
     * The transitions match on DefaultPaneMotion values, and any other motion returns None.
     */
    companion object {

        /** Default value. */
        const val DEFAULT_VALUE = 0

        /**
         * Enter transition of the pane with given role.
         */
        @JvmStatic
        fun enterTransition(
            motionDataProvider: (ThreePaneScaffoldRole) -> Any,
            role: ThreePaneScaffoldRole
        ): EnterTransition {
            // Motions entering from the left call paneEnterTransition(false), and motions entering
            // from the right call paneEnterTransition(true). Delayed and non-delayed variants are
            // treated the same.
            return when (motionDataProvider(role)) {
                DefaultPaneMotion.EnterFromLeft, DefaultPaneMotion.EnterFromLeftDelayed -> paneEnterTransition(false)
                DefaultPaneMotion.EnterFromRightDelayed, DefaultPaneMotion.EnterFromRight -> paneEnterTransition(true)
                else -> EnterTransition.None
            }
        }

        /**
         * Exit transition of the pane with given role.
         */
        @JvmStatic
        fun exitTransition(
            motionDataProvider: (ThreePaneScaffoldRole) -> Any,
            role: ThreePaneScaffoldRole
        ): ExitTransition {
            // The exit flag is set the other way round from enter: ExitToLeft passes true and
            // ExitToRight passes false.
            return when (motionDataProvider(role)) {
                DefaultPaneMotion.ExitToLeft -> paneExitTransition(true)
                DefaultPaneMotion.ExitToRight -> paneExitTransition(false)
                else -> ExitTransition.None
            }
        }
    }
}
