package app.permissions

import androidx.compose.runtime.Composable

/**
 * What [PermissionsFragment] shows once every requested permission is granted: nothing, the
 * screen has done its work and removes itself from its host (the compiled form of this content,
 * SwitchLambda kind 26, calls removeFromHost whenever the group runs).
 */
@Composable
internal fun PermissionsFragment.PermissionsContent() {
    removeFromHost()
}
