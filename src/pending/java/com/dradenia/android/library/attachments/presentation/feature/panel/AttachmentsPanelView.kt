/*
 * Hosts a Compose panel inside a FrameLayout. set pushes a list flow and two callbacks into a view
 * model, and the composable reads them back and hands them to AttachmentsPanelContent.
 */
package com.dradenia.android.library.attachments.presentation.feature.panel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import attachments.ui.AttachmentsPanelContent
import attachments.ui.AttachmentsViewModel
import com.dradenia.android.library.attachments.data.Attachment
import kotlinx.coroutines.flow.Flow

class AttachmentsPanelView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Created on first access under a lock, by set or by the first composition, whichever comes
     * first.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AttachmentsViewModel()
    }

    init {
        ComposeView(context).apply {
            setContent {
                renderContent()
            }
            // The ComposeView fills this layout in both directions.
            this@AttachmentsPanelView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    @Composable
    fun renderContent() {
        // state holds a Flow rather than a list, so it is collected twice; an empty list shows
        // until the inner flow emits.
        val attachments = viewModel.state.collectAsState().value.collectAsState(emptyList()).value
        val pendingAction = viewModel.pendingAction.collectAsState().value
        val errorMessage = viewModel.errorMessage.collectAsState().value

        AttachmentsPanelContent.Content(
            attachments,
            pendingAction,
            errorMessage,
            null,
        )
    }

    fun set(
        attachments: Flow<List<Attachment>>,
        onClickAction: ((attachment: Attachment) -> Unit)?,
        onLongClickAction: ((attachment: Attachment) -> Unit)?,
    ) {
        // Each call replaces all three values, and a null callback is stored as null.
        viewModel.state.value = attachments
        viewModel.pendingAction.value = onClickAction
        viewModel.errorMessage.value = onLongClickAction
    }
}
