package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.dialog.EventViewModel

/**
 * Bottom sheet whose content is a composable, with a view model of type [VM].
 */
abstract class BottomSheetDialogListFragment<VM : EventViewModel> : BottomSheetFragment() {

    /**
     * Content of the sheet.
     *
     * @param onDismiss closes the sheet
     */
    @Composable
    abstract fun renderContent(onDismiss: () -> Unit)

    /** Model of the sheet. */
    abstract fun createViewModel(): VM

    /** Closes the sheet; does nothing when it is not attached. */
    open fun removeFromHost() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun createContentView(inflater: LayoutInflater, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                renderContent(onDismiss = { removeFromHost() })
            }
        }
}
