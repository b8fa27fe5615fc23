/*
 * Requests the permissions named in the "extraPermissions" string-array argument and shows
 * PermissionsContent through the permission request UI. getExtraPermissions maps that argument to
 * Actions entries, and both the analytics arguments and the request use them. On removal the
 * fragment posts an empty Bundle under requestTag, so the host learns that the flow has ended.
 */
package app.permissions

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.viewModels
import app.ui.Actions
import app.ui.AppUtils
import app.dialog.BaseComposeFragment
import app.callback.LambdaAction
import app.ui.PermissionsViewModel
import locus.ui.helpers.TrackUiHelpers
import androidx.fragment.app.setFragmentResult
import app.ui4.AnalyticsParams

/**
 * Fragment that internally handle request for permissions provided in the
 * "extraPermissions" argument.
 */
class PermissionsFragment : BaseComposeFragment<PermissionsViewModel>() {

    companion object {
        @JvmField
        val requestTag = "REQUEST_" + PermissionsFragment::class.java.simpleName
    }

    override val viewModel: PermissionsViewModel by viewModels()

    override fun analyticsParams(): AnalyticsParams =
         AnalyticsParams(
            screenName = "Permissions",
            screenClass = "PermissionsFragment",
            arguments = "Permissions: ${getExtraPermissions().joinToString()}"
        )

    @Composable
    override fun renderContent(content: () -> Unit) {
        AppUtils.requestPermissionsUi(
            permissions = getExtraPermissions().toTypedArray(),
            onPermissionsDenied = remember(this) {
                // Remembered against this fragment, so one LambdaAction is built and its invoke is
                // passed as the denial callback.
                LambdaAction(this, 5)
            }::invoke
        ) {
            PermissionsContent()
        }
    }

    override fun removeFromHost() {
        // The result is set before the base class removes the fragment. Its Bundle is empty, so it
        // only signals that the flow ended.
        setFragmentResult(requestTag, Bundle())
        super.removeFromHost()
    }

    fun getExtraPermissions(): List<Actions> {
        // A missing argument or array gives an empty list, and ids that match no permissionName
        // are dropped. Duplicates stay, so ["A", "x", "A"] yields [A, A] when A matches and x does
        // not.
        return arguments?.getStringArray("extraPermissions")?.let { permissions ->
            permissions.mapNotNull { permissionId ->
                Actions.entries.firstOrNull {
                    it.permissionName == permissionId
                }
            }
        } ?: emptyList()
    }
}
