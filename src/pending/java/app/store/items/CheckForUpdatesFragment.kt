/*
 * Renders a Compose screen listing store item updates, with all state held in the view model.
 * renderContent collects the view model's flows for updates, referenced items, the running action
 * and the selection. It builds two sections: an updates list, filled through UpdatesContent and
 * then ListOfUpdates, and an action section, filled through ActionStateContent. Tapping a row
 * toggles that item in the view model's selection. Any selection shows a footer button that opens
 * ListConfirm, which compares the summed price with the profile's coin balance and then either
 * starts the download or reports the shortfall.
 */
package app.store.items

import app.util.ContextUtils.findActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment
import com.dradenia.android.library.store.domain.model.profile.UserProfileStore
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import components.EmptyHeader
import components.ErrorHeader
import components.ListSection
import components.LoadingHeader
import components.LoadingView
import components.MessageView
import components.ScreenScaffold
import components.ScreenTopBar
import components.SimpleSection
import app.ui7.StyledText
import components.UpdateItem
import components.UpdateSelectedButton
import components.buildStyledText
import dialogs.ConfirmDialog
import app.layout.LayoutConfig
import lists.AppLazyColumn as ItemsList
import app.log.MessageStyle
import app.log.LogLevel as MessageType
import app.log.ResultInfo as UiMessage
import panes.CompactLayout
import panes.ExpandedLayout
import app.store.StoreItemUtils.getPrice as getItemPrice
import app.account4.UserManager2 as ProfileManager
import strings.loadString
import states.Failed
import states.Idle
import states.Loading
import states.Success
import states.UiState
import app.ui4.AnalyticsParams as ScreenInfo
import windowsize.computeWindowSize

/**
 * Displays a list of new versions of store items.
 */
class CheckForUpdatesFragment : BaseComposeFragment<StoreSelectionViewModel>() {

    /**
     * Created lazily by the viewModels delegate on first access; every composable method below
     * reads from and calls this same instance.
     */
    override val viewModel: StoreSelectionViewModel by viewModels()

    /**
     * Each flow is collected as Compose State, so any emission recomposes the screen and
     * re-chooses the headers, footer and layout mode from the new values.
     */
    @Composable
    override fun renderContent(onBack: () -> Unit) {
        // get states
        val updatesState = viewModel.updatesState.collectAsState()
        val elementState = viewModel.elementState.collectAsState()
        val actionState = viewModel.actionState.collectAsState()
        val referenceState = viewModel.referenceState.collectAsState()
        val selectedItems = viewModel.selectedItems.collectAsState()

        // current alert state
        val showDialog = remember { mutableStateOf(false) }

        // top bar of the screen
        val topBar: @Composable () -> Unit = {
            ScreenTopBar(
                onBack = onBack,
                updates = updatesState.value,
                action = actionState.value,
                element = elementState.value,
                selectedItems = selectedItems.value
            )
        }

        // header above the list of updates
        val header: (@Composable () -> Unit)? = when (val state = updatesState.value) {
            is Idle -> null
            is Loading -> ({
                LoadingHeader(onBack = onBack)
            })
            is Success -> if (state.data.isEmpty()) {
                ({
                    // Chosen whenever the loaded update list is empty, even if referenced items
                    // exist; ListOfUpdates still lists those items below this header.
                    EmptyHeader(onBack = onBack)
                })
            } else null
            is Failed -> ({
                ErrorHeader(state.error, onBack = onBack)
            })
        }

        // confirmation button, visible only if something is selected
        val footer: (@Composable () -> Unit)? = if (selectedItems.value.isEmpty()) {
            // show nothing
            null
        } else {
            ({
                // Only raises the flag; ListConfirm is composed while the flag is true, and it
                // clears the flag through onDismiss on cancel and again before acting on confirm.
                UpdateSelectedButton(onClick = { showDialog.value = true })
            })
        }

        // Remembered at this level, so the scroll position survives when UpdatesContent swaps the
        // list for loading or message views and back.
        val listState = rememberLazyListState()
        val updatesSection = ListSection(
            null,
            header,
            footer,
            listState,
            { lazyState: LazyListState, padding: PaddingValues ->
                UpdatesContent(updatesState.value, referenceState.value, lazyState, padding)
            },
            1
        )

        // header of the running action
        val actionHeader: (@Composable () -> Unit)? = when (val state = actionState.value) {
            is Idle, is Success -> null
            is Loading -> ({
                // The action header is hidden for a successful action as well as an idle one, so a
                // finished action leaves this section with no header and no content.
                LoadingHeader(onBack = onBack)
            })
            is Failed -> ({
                ErrorHeader(state.error, onBack = onBack)
            })
        }

        // show content
        ScreenScaffold(
            topBar = topBar,
            sections = listOf(
                updatesSection,
                SimpleSection(
                    null,
                    actionHeader,
                    { padding: PaddingValues ->
                        ActionStateContent(actionState.value, padding)
                    },
                    5
                )
            ),
            mode = if (actionState.value !is Idle) 1 else 0
        )

        // and show popup window if needed
        if (showDialog.value) {
            // Gets the selection as of each recomposition, so the item names and price total
            // follow any selection change while the dialog is open.
            ListConfirm(
                items = selectedItems.value,
                onDismiss = {
                    showDialog.value = false
                }
            )
        }
    }

    @Composable
    override fun createLayoutConfig(): LayoutConfig {
        // A null result throws, so this fragment can only be composed under a context that
        // resolves to an Activity.
        val activity = findActivity(LocalContext.current, false)
            ?: throw ClassCastException("Local context could not be cast as an Activity")
        // Only width class 2 selects the expanded layout; every other value falls through to the
        // compact one.
        return if (computeWindowSize(activity).widthClass == 2) {
            // wide screen
            ExpandedLayout(4, true, true, false)
        } else {
            // standard setup
            CompactLayout { }
        }
    }

    /**
     * Shows the update items followed by the referenced items in one lazy column. When both lists
     * are empty, it shows a success message instead.
     */
    @Composable
    fun ListOfUpdates(
        updates: List<StoreDataItem>,
        referencedItems: List<StoreDataItem>,
        listState: LazyListState,
        padding: PaddingValues
    ) {
        // debug info
        val category = LogCategory.GENERAL
        // The debug line, including the string form of the whole list, is only built when the
        // category's minimum priority is at most 3.
        if (category.minPriority.value <= 3) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            logger.logDebug(Logger.buildTag(category, null), "ListOfUpdates($updates)")
        }

        // nothing to update
        if (updates.isEmpty() && referencedItems.isEmpty()) {
            val text = loadString(R.string.check_for_updates_ok)
            val source = com.dradenia.android.library.logger.Logger.getCallerTag()
            val title = loadString(R.string.congrats)
            // The level, style, icon, title and text are set after construction, giving an
            // informational success message with an illustration.
            val message = UiMessage(10600, 4, null, source)
            message.level = MessageType.INFO
            message.style = MessageStyle.SIMPLE
            message.icon = R.drawable.ill_success
            message.title = title
            message.message = text
            MessageView(message, Modifier.padding(padding))
            // Returning here skips collecting the selection, so nothing can be toggled on the
            // empty screen.
            return
        }

        val selectedItems = viewModel.selectedItems.collectAsState()
        // Membership is tested with `in`, so it depends on the item's equality. An item present in
        // both lists yields two rows that share one selection state.
        ItemsList(
            state = listState,
            contentPadding = padding,
            content = {
                items(updates) { item ->
                    UpdateItem(
                        item = item,
                        isSelected = item in selectedItems.value,
                        onClick = { viewModel.toggleSelection(item) }
                    )
                }
                items(referencedItems) { item ->
                    UpdateItem(
                        item = item,
                        isSelected = item in selectedItems.value,
                        onClick = { viewModel.toggleSelection(item) }
                    )
                }
            }
        )
    }

    /**
     * Builds the confirmation for the selected items. The summed price, compared with the coin
     * balance, decides both the dialog text and the confirm action.
     */
    @Composable
    fun ListConfirm(
        items: List<StoreDataItem>,
        onDismiss: () -> Unit
    ) {
        // total price of all items
        var totalPrice = 0.0
        // Prices are added as Double and narrowed to Float once, so rounding does not build up
        // over many items; prices 1.5 and 2.25 total 3.75.
        for (item in items) {
            totalPrice += getItemPrice(item, false).toDouble()
        }
        val totalCost = totalPrice.toFloat()

        val store: UserProfileStore? = ProfileManager.getUserProfileStore()
        // With no profile store, the balance counts as 0, so any non-zero total takes the
        // shortfall path.
        val loCoins = store?.loCoins ?: 0.0f

        val itemNames = items.joinToString(", ") { it.name }
        val title = StyledText(R.string.update_selected_question, emptyArray<StyledText>(), 0L, 252)
        // A zero total gets the plain text. A total within the balance shows the full cost in
        // coins, and a larger total shows only the shortfall: a total of 30 with 20 coins shows
        // 10.
        val text = when {
            totalCost == 0.0f -> StyledText(
                R.string.download_updates_confirmation_X,
                arrayOf(StyledText(itemNames, 0)),
                0L,
                252
            )
            totalCost <= loCoins -> buildStyledText {
                text(R.string.download_updates_confirmation_X, itemNames)
                coins(totalCost)
            }
            else -> buildStyledText {
                text(R.string.download_updates_confirmation_X, itemNames)
                coins(totalCost - loCoins)
            }
        }

        // Confirming first closes the dialog, then repeats the balance check: within the balance,
        // the selection is downloaded; otherwise the view model receives the shortfall and the
        // joined names.
        ConfirmDialog(
            onDismiss,
            title,
            text,
            onConfirm = {
                onDismiss()
                if (totalCost <= loCoins) {
                    viewModel.downloadSelected()
                } else {
                    viewModel.showMissingCoins(totalCost - loCoins, itemNames)
                }
            }
        )
    }

    @Composable
    fun ActionStateContent(
        state: UiState<*>,
        padding: PaddingValues
    ) {
        // Idle and successful actions render nothing here, only loading progress or the failure
        // message.
        when (state) {
            is Idle, is Success -> {
                // nothing to show
            }
            is Loading -> LoadingView(state, modifier = Modifier.padding(padding))
            is Failed -> MessageView(state.error, Modifier.padding(padding))
        }
    }

    @Composable
    fun UpdatesContent(
        state: UiState<List<StoreDataItem>>,
        referencedItems: List<StoreDataItem>,
        listState: LazyListState,
        padding: PaddingValues
    ) {
        // A successful load goes to ListOfUpdates together with the separately collected
        // referenced items.
        when (state) {
            is Idle -> {
                // nothing to show
            }
            is Loading -> LoadingView(state, modifier = Modifier.padding(padding))
            is Success -> ListOfUpdates(state.data, referencedItems, listState, padding)
            is Failed -> MessageView(state.error, Modifier.padding(padding))
        }
    }

    override fun analyticsParams(): ScreenInfo {
        return ScreenInfo(12, "Check for updates", "CheckForUpdatesFragment", null, null)
    }
}
