/*
 * Renders the store's main menu as Compose content: an account header above a scrollable list of
 * entries. The list ends with an entry that opens a confirmation dialog for switching the store
 * account. Menu entries receive this fragment, and the host activity reference is set when the
 * fragment attaches.
 */
package app.store3

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import app.account.StoreAccount
import app.accounts.AccountStates
import app.common.ScreenInfo
import app.background.QuestionDialog as ConfirmDialog
import app.lists.ItemsContent
import app.menu.MenuEntry
import app.text.TextSpec
import app.theme.ToolbarStyles
import app.toolbar.ToolbarStyle
import app.store3.StoreBaseFragment
import app.widgets.ScrollableList
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.store.gui.StoreActivity

/**
 * Shows the main menu of the store module.
 */
class StoreMenuFragment : StoreBaseFragment() {

    var storeActivity: StoreActivity? = null

    val viewModel: StoreMenuViewModel by viewModels()

    @Composable
    override fun renderContent(onClose: () -> Unit) {
        // dialog for changing account
        val isAccountSwitchOpen = remember { mutableStateOf(false) }

        // create items
        val items = listOfNotNull(
            if (StoreAccount.isActive()) {
                // The entry with code 0 appears only while a store account is active; otherwise
                // listOfNotNull drops the null and the other entries shift up.
                MenuEntry(StoreMenuItemAction(this, 0))
            } else {
                null
            },
            MenuEntry(StoreMenuItemAction(this, 1)),
            MenuEntry(StoreMenuItemAction(this, 2)),
            MenuEntry(StoreMenuItemAction(this, 3)),
            MenuEntry(StoreMenuItemAction(this, 4)),
            MenuEntry(StoreMenuItemAction(this, 5)),
            MenuEntry {
                // The last entry toggles the dialog flag; because the state is remembered, the
                // value survives recomposition and drives the dialog below.
                isAccountSwitchOpen.value = !isAccountSwitchOpen.value
            }
        )
        Column {
            // account header
            StoreActivity.accountHeader.Show(AccountStates.current(true))
            ScrollableList(content = ItemsContent(5, items))
        }

        // handle change account
        if (isAccountSwitchOpen.value) {
            // Dismissing resets the flag, while confirming runs the confirm action with code 0 for
            // this fragment.
            ConfirmDialog(
                onDismiss = {
                    isAccountSwitchOpen.value = false
                },
                title = TextSpec(R.string.change_store_account),
                message = TextSpec(R.string.change_store_account_desc),
                onConfirm = StoreMenuConfirmAction(this, 0)
            )
        }
    }

    @Composable
    override fun getToolbarStyle(): ToolbarStyle {
        return ToolbarStyles.BASIC
    }

    /**
     * Returns the fragment-scoped view model, which the viewModels delegate creates lazily on
     * first access.
     */
    override fun provideViewModel(): StoreMenuViewModel {
        return viewModel
    }

    /**
     * Casts the context to the store activity, so attaching this fragment to any other activity
     * throws a ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // set handler
        storeActivity = context as StoreActivity
    }

    override fun analyticsParams(): ScreenInfo {
        return ScreenInfo(12, "Store menu", "StoreMenuFragment", null, null)
    }
}
