package app.attachments2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import app.dialog.BaseComposeFragment

/**
 * Details of one attachment: the "details" header with the close button, then one row with the
 * attachment's path and the image it points to. AttachmentWriteTask opens it with the attachment
 * written under "base_attachment" in the arguments, which [AttachmentViewModel] reads from its
 * saved state. The header, the close button and the row are drawn by [DetailsDialogLambda]
 * (variants 0, 1 and 2).
 */
class AttachmentDetailsFragment : BaseComposeFragment<AttachmentViewModel>() {

    /** The model, created on first use and scoped to this fragment; Java reads it through this. */
    @JvmField
    val viewModelDelegate: Lazy<AttachmentViewModel> = viewModels()

    override val viewModel: AttachmentViewModel
        get() = viewModelDelegate.value

    @Composable
    override fun renderContent(onBack: () -> Unit) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) {
                    DetailsDialogLambda(this@AttachmentDetailsFragment, 0).invoke(this, currentComposer, 0)
                }
                Box {
                    DetailsDialogLambda(this@AttachmentDetailsFragment, 1).invoke(this, currentComposer, 0)
                }
            }
            LazyColumn {
                item {
                    DetailsDialogLambda(this@AttachmentDetailsFragment, 2).invoke(this, currentComposer, 0)
                }
            }
        }
    }
}
