package app.ui7

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dialog.SidePanelActivity
import app.export4.ExportManager
import app.location3.FileUtils
import app.state.LoadSuccess
import com.dradenia.gis.t4gis.R

/**
 * Share and open buttons of a finished export. [state] must be a [LoadSuccess] whose data is the
 * [ExportManager]; the result is handed on under the sanitized [name].
 */
@Composable
fun ResultActions(state: Any?, activity: SidePanelActivity, name: Any?) {
    val shareResult = { open: Boolean ->
        ((state as LoadSuccess).data as ExportManager)
            .shareResult(activity, FileUtils.sanitizeFileName(name as String), open)
    }
    Column(Modifier.fillMaxWidth()) {
        ComposablesKt.StyledButton(
            ButtonVariant.FILLED,
            label = LabelSpec(R.string.share),
            modifier = Modifier.fillMaxWidth(),
            onClick = { shareResult(false) },
        )
        // An 8-unit gap separates the two buttons.
        Spacer(Modifier.height(8.dp))
        ComposablesKt.StyledButton(
            ButtonVariant.OUTLINED,
            label = LabelSpec(R.string.open),
            modifier = Modifier.fillMaxWidth(),
            onClick = { shareResult(true) },
        )
    }
}
