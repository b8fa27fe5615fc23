/*
 * Builds the main menu screen as two pages, a scrollable main menu and a lazy support list. They
 * share one saveable page index that the back handler and the about row change through
 * PageSelectAction. The fragment gets its PlaceholderViewModel through a ViewModelLazy set up in
 * init and read by the viewModel getter. The menu tiles and rows hand their clicks to
 * MainMenuAction objects built with this fragment, onClose and an integer.
 */
package app.menu

import app.ui4.AnalyticsParams as ScreenInfo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import storage.AppDirs

import app.dialog.BaseComposeFragment

import com.dradenia.gis.t4gis.R

import config.AppConfig

import headers.HeaderItemBuilder

import listentries.ListEntry

import java.io.File

import kotlinx.coroutines.runBlocking

import app.layout.LayoutConfig

import drawer.DrawerConfig as DefaultLayoutConfig

import lists.LazyLists

import rows.ListRows

import texts.UiTexts

import components.DrawableImage as DrawableImageSource
import widgets.FileImageSource
import app.tasks6.ImageSize
import components.ImageSource
import widgets.Images
import widgets.LoadedImageSource
import widgets.TabPage
import widgets.Widgets
import app.menu.AboutItemBuilder as MainMenuItemBuilder
import app.menu.ContactItemBuilder as MainMenuLinkItemBuilder
import app.ui7.SectionHeader
import app.ui7.LabelSpec as UiText

class MainMenuFragment : BaseComposeFragment<PlaceholderViewModel>() {

    /**
     * Our ViewModel for this Fragment
     */
    val viewModelLazy: ViewModelLazy<PlaceholderViewModel>

    /**
     * Builds a ViewModelLazy scoped to this fragment. Nothing is resolved until viewModelLazy.value is
     * first read, so the store and factory are not touched while the fragment is being
     * constructed.
     */
    init {
        val ownerProducer: () -> ViewModelStoreOwner = { this }
        // Wrapping the owner in a non-thread-safe lazy means the owner is fetched once, on the
        // first call of any of the three lambdas below. If the owner implements
        // HasDefaultViewModelProviderFactory, its own factory and creation extras are used.
        // Otherwise the fragment's defaultViewModelProviderFactory and CreationExtras.Empty are
        // used.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
        viewModelLazy = ViewModelLazy(
            PlaceholderViewModel::class,
            { owner.value.viewModelStore },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        )
    }

    /*
     * FRAGMENT IMPLEMENTATION
     */

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // page 0 holds the main menu, page 1 the support list
        val selectedPage = rememberSaveable { mutableIntStateOf(0) }
        // Each page passes its state back into its content lambda as a general type. So the casts
        // below must match the state created beside them: pairing a page with a different state
        // type throws ClassCastException. selectedPage.intValue is read here, so changing the
        // MutableIntState recomposes the pager with the new page.
        Widgets.pages(
            pages = listOf(
                TabPage(
                    title = { Widgets.text(UiText(R.string.main_menu, emptyArray())) },
                    state = rememberScrollState(),
                    content = { state, padding ->
                        drawMenuActions(onClose, state as ScrollState, padding, selectedPage)
                    }
                ),
                TabPage(
                    title = { Widgets.text(UiText(R.string.support, emptyArray())) },
                    state = rememberLazyListState(),
                    content = { state, padding ->
                        drawSettingsSection(onClose, state as LazyListState, padding, selectedPage)
                    }
                )
            ),
            selectedPage = selectedPage.intValue,
            userScrollEnabled = false
        )
    }

    /**
     * Every read goes through viewModelLazy. The first read takes the instance from the owner's
     * store or creates it with the factory, and later reads return that same instance.
     */
    override val viewModel: PlaceholderViewModel
        get() = viewModelLazy.value

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        return DefaultLayoutConfig()
    }

    /**
     * Renders the support page. Its entries are rebuilt on every recomposition, in this order:
     * item 0, an optional primary link, item 1, a support header and an optional secondary link.
     * For example, with both links unset the list holds three entries, and with both set it holds
     * five.
     */
    @Composable
    fun drawSettingsSection(
        onClose: () -> Unit,
        listState: LazyListState,
        padding: PaddingValues,
        selectedPage: MutableIntState,
    ) {
        // While this page is composed, back presses are taken by PageSelectAction on selectedPage
        // instead of the default back handling.
        BackHandler(onBack = PageSelectAction(1, selectedPage))

        val items = buildList {
            add(ListEntry(MainMenuItemBuilder(this@MainMenuFragment, onClose, 0)))

            // optional configured link
            val primaryLink = AppConfig.primaryLink.get()
            // isNullOrEmpty skips the entry for both a null and an empty link, so no link item is
            // built without a target.
            if (!primaryLink.isNullOrEmpty()) {
                add(ListEntry(MainMenuLinkItemBuilder(0, this@MainMenuFragment, onClose, primaryLink)))
            }

            add(ListEntry(MainMenuItemBuilder(this@MainMenuFragment, onClose, 1)))

            // This is the only entry here created with an explicit Long as its first argument. The
            // other entries are built from their builder alone.
            add(ListEntry(
                -9223372036854775807L,
                HeaderItemBuilder(UiText(R.string.support, emptyArray()), 12)
            ))

            // optional configured link
            val secondaryLink = AppConfig.secondaryLink.get()
            if (!secondaryLink.isNullOrEmpty()) {
                add(ListEntry(MainMenuLinkItemBuilder(1, this@MainMenuFragment, onClose, secondaryLink)))
            }
        }

        // The content padding from the pager is applied inside the list, so the first and last
        // entries can scroll clear of it.
        LazyLists.lazyColumn(
            state = listState,
            contentPadding = padding,
            content = MenuListContent(0, items)
        )
    }

    /**
     * Renders the main menu page. Padding is applied after verticalScroll, so the padding scrolls
     * along with the content rather than staying fixed.
     */
    @Composable
    fun drawMenuActions(
        onClose: () -> Unit,
        scrollState: ScrollState,
        padding: PaddingValues,
        selectedPage: MutableIntState,
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(padding)
        ) {
            // custom logo from the data directory, otherwise the default one
            val logoFile = File(AppDirs.root.toString(), "logo.png").takeIf { it.exists() }
            val logo: ImageSource = logoFile?.let { FileImageSource(it.absolutePath) }
                ?: runBlocking { LoadedImageSource.loadDefault() }
            Images.image(
                logo,
                modifier = Modifier
                    .padding(16.dp, 16.dp, 16.dp, 8.dp)
                    .fillMaxWidth()
                    .height(144.dp)
            )

            // The two tiles share the full width with equal space around each, and each tile is
            // fixed at 128dp wide.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                MainMenuRow(
                    text = UiText(R.string.projects, emptyArray()),
                    icon = DrawableImageSource(R.drawable.ic_view_module),
                    onClick = MainMenuAction(this@MainMenuFragment, onClose, 3)
                )

                MainMenuRow(
                    text = UiText(R.string.layers, emptyArray()),
                    icon = DrawableImageSource(R.drawable.ic_layers_triple),
                    onClick = MainMenuAction(this@MainMenuFragment, onClose, 4)
                )
            }

            Widgets.spacer(8.dp)
            SectionHeader(UiText(R.string.main_menu, emptyArray()))

            ListRows.listRow(
                title = UiText(R.string.settings, emptyArray()),
                icon = DrawableImageSource(R.drawable.ic_settings),
                modifier = Modifier.clickable(onClick = MainMenuAction(this@MainMenuFragment, onClose, 5))
            )
            // Dividers are inset 72dp from the start and 16dp from the end, separating the list
            // rows.
            HorizontalDivider(modifier = Modifier.padding(start = 72.dp, end = 16.dp))

            ListRows.listRow(
                title = UiText(R.string.backup_manager, emptyArray()),
                icon = DrawableImageSource(R.drawable.ic_backup_manager),
                modifier = Modifier.clickable(onClick = MainMenuAction(this@MainMenuFragment, onClose, 0))
            )
            HorizontalDivider(modifier = Modifier.padding(start = 72.dp, end = 16.dp))

            // The title is the about_app label joined with the support label by " / ". Tapping
            // this row changes the shared page index through PageSelectAction, so no
            // MainMenuAction is used here.
            ListRows.listRow(
                title = UiTexts.join(" / ", 0, UiText(R.string.about_app, emptyArray()))
                    .plus(UiText(R.string.support, emptyArray())),
                icon = DrawableImageSource(R.drawable.ic_question_circle_outline),
                modifier = Modifier.clickable(onClick = PageSelectAction(0, selectedPage))
            )
        }
    }

    /**
     * Draws one menu tile. The whole 128dp column is the click target, and the label is centred
     * and limited to two lines under a big icon.
     */
    @Composable
    fun MainMenuRow(
        text: UiText,
        icon: DrawableImageSource,
        onClick: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .width(128.dp)
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Images.image(icon, ImageSize.BIG)
            Widgets.spacer(8.dp)
            Widgets.text(text, textAlign = TextAlign.Center, maxLines = 2)
        }
    }

    /**
     * Gives the analytics layer fixed screen values, with the last two fields left null.
     */
    override fun analyticsParams(): ScreenInfo {
        return ScreenInfo(12, "Main menu", "MenuMainFragment", null, null)
    }
}
