package app.startscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.license.ui.LicenseStartScreen
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.gis.t4gis.R

/** Header of a start page: the application's name. */
@Composable
fun StartScreenTitle(screen: StartScreen) {
    Text(
        text = stringResource(R.string._app_name),
        style = MaterialTheme.typography.headlineSmall,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
    )
}

/** Footer of a start page: Next, which moves [screen] on to the next page that is needed. */
@Composable
fun StartScreenActions(screen: StartScreen) {
    // the crash report page: Upload (action 10) and Skip (action 11, clears the crash flag)
    if ((screen.viewModel.item.value as? LicenseStartScreen)?.type == 2) {
        Column { StartScreenContent(screen, 6).invoke(this, currentComposer, 0) }
        return
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        TextButton(onClick = { screen.viewModel.showNextPage() }) {
            Text(stringResource(R.string.next))
        }
    }
}
