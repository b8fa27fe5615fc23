package app.export7

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.crs3.CrsEntity
import app.dialog.SidePanelActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Toggles the coordinate system of the export: with none selected it loads the project's one
 * (and runs [tracks]), otherwise it clears it (DispatchFunction kind 0).
 */
fun onSelectCrsClick(viewModel: ProjectExportViewModel, scope: CoroutineScope, tracks: Any) {
    DispatchFunction(viewModel, scope, tracks, 0).invoke(viewModel.crsFlow.value == null)
}

/**
 * Title and authority code of the selected coordinate system, shown under its switch.
 */
@Composable
fun CrsInfo(crs: CrsEntity, activity: SidePanelActivity) {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        Text(text = crs.title ?: crs.srid.toString(), style = MaterialTheme.typography.bodyLarge)
        val code = if (crs.authName != null && crs.authSrid != null) "${crs.authName}:${crs.authSrid}" else "SRID ${crs.srid}"
        Text(text = code, style = MaterialTheme.typography.bodySmall)
    }
}
