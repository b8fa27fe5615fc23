/*
 * A Hilt-backed fragment that shows gallery attachments. It names itself "Gallery" for analytics,
 * wraps its Compose content in the app theme and asks for a fullscreen layout. AttachmentRow draws
 * one attachment from its remote URI with a circular progress placeholder and a tap action. The
 * row reads the view model's loading state, and it hides the attachment info below the image while
 * that state's value is true.
 */
package app.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.viewModels
import app.backup.SettingsValueSetter
import app.dashboard.ui.DashboardLambda
import theme.AppTheme
import app.gallery.AttachmentsViewModel
import app.ui.Chunk
import app.ui7.EnabledTapAction
import drawer.FullscreenConfig
import app.ui7.PlaceholderStyle
import app.ui7.RemoteUri
import app.ui.VisibilityBox
import app.gallery.BaseHiltFragment
import app.ui.helpers.rememberStateValue
import app.ui4.AnalyticsParams
import com.dradenia.android.library.attachments.data.Attachment
import g0.q_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

class GalleryFragment : BaseHiltFragment<AttachmentsViewModel>() {

    /**
     * The view model is resolved lazily by viewModels() and is scoped to this fragment.
     */
    override val viewModel: AttachmentsViewModel by viewModels()

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(
            screenName = "Gallery",
            screenClass = "GalleryFragment"
        )

    @Composable
    override fun renderContent(content: () -> Unit) {
        // The caller's content() runs inside the theme's composable lambda, so everything the base
        // class renders through this method picks up the app theme.
        AppTheme.ApplyTheme(true, composableLambdaInstance(-1409470536, true, { _: Composer, _: Int ->
            content()
        }), currentComposer, 48, 0)
    }

    @Composable
    override fun createLayoutConfig(): FullscreenConfig {
        return FullscreenConfig(1, DashboardLambda(27))
    }

    @Composable
    fun AttachmentRow(attachment: Attachment) {
        // isDisabled below is this remembered state's current value, and the visibility of the
        // info area depends on it.
        val attachmentState = rememberStateValue(viewModel.loadingState)
        val isDisabled = attachmentState.state.value

        // Keying remember on attachmentState builds the setter once for each state object rather
        // than on every recomposition.
        val tapAction = remember(attachmentState) {
            SettingsValueSetter(attachmentState, 13)
        }
        Chunk(
            RemoteUri(
                attachment.uri,
                PlaceholderStyle.CIRCULAR_PROGRESS_INDICATOR,
                EnabledTapAction(tapAction)
            ),
            modifier = f2_2.c
        )

        // extra content is shown only when not loading
        VisibilityBox(
            visible = !isDisabled,
            modifier = q_2.b.f(Modifier.fillMaxWidth(1.0f), b_2.D)
        ) {
            // When isDisabled is true, VisibilityBox is not visible and AttachmentInfo is not
            // shown.
            AttachmentInfo(attachment)
        }
    }
}
