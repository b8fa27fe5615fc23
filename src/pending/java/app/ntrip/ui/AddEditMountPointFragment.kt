/*
 * Shows a one-field form for a mount point name. Every read and write goes through
 * createViewModel, which returns the single view model held by the lazy delegate. Each text change
 * is written straight into the view model's validated name state, and that state's error flow is
 * shown under the field. The negative button removes the fragment from its host.
 */
package app.ntrip.ui

import app.ui4.AnalyticsParams
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.viewModels
import com.dradenia.gis.t4gis.R
import formui.rememberStateValue
import app.ui7.ContentSection
import app.ui7.CustomEditText
import app.ui7.StyledText

class AddEditMountPointFragment : HiltFragment<AddEditMountPointViewModel>() {

    /**
     * viewModels returns a Lazy, so the view model is created on first access and then reused by
     * this fragment.
     */
    val viewModelDelegate = viewModels<AddEditMountPointViewModel>()

    override fun getContent(): AnalyticsParams = AnalyticsParams(
        screenName = "Add/edit mount point",
        screenClass = "AddEditMountPointFragment"
    )

    @Composable
    override fun renderContent(onDismiss: () -> Unit) {
        val originalMountPointValue = createViewModel().mountPointNameState.rememberStateValue()
        // collectAsState recomposes the field whenever the name's validation error changes.
        val mountPointError = createViewModel().mountPointNameState.error.collectAsState()

        ContentSection(
            header = {
                HeaderBase(
                    titleRes = R.string.custom_mount_point_header
                )
            },
            footer = {
                BottomActionItems(
                    onPositiveClick = {},
                    onNegativeClick = ::removeFromHost
                )
            },
            scrollState = rememberScrollState()
        ) { _, _ ->
            CustomEditText(
                title = StyledText(R.string.mount_point),
                originalValue = originalMountPointValue.state.value,
                onValueChange = {
                    createViewModel().mountPointNameState.value = it
                },
                error = mountPointError.value
            )
        }
    }

    /**
     * Reading the lazy value here means every call in renderContent returns the same instance.
     */
    override fun createViewModel(): AddEditMountPointViewModel {
        return viewModelDelegate.value
    }
}
