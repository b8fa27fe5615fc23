package app.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.crashreport.NetworkRequirement
import app.crashreport.SummaryStatus
import app.crashreport.UploadStatus
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

// Parts of the crash report screen (app.crashreport.CrashReportScreen).

/**
 * Screen body: [topBar] on top, [panel] in the middle taking the free height and scrolled by
 * [scrollState], [bottomBar] at the bottom.
 */
@Composable
fun ContentSection(
    topBar: @Composable () -> Unit,
    panel: @Composable ColumnScope.() -> Unit,
    scrollState: ScrollState,
    bottomBar: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize()) {
        topBar()
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scrollState),
            content = panel,
        )
        bottomBar()
    }
}

/**
 * A panel split in two: [panelContent] above, stretched over the height left, and the buttons of
 * [buttonContent] under it.
 */
@Composable
fun SplitPane(
    panelContent: @Composable ColumnScope.() -> Unit,
    buttonContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = panelContent,
        )
        buttonContent()
    }
}

/**
 * Buttons under the report: "Send" runs [onConfirmClick]. It is shown while the report waits to
 * be sent and is enabled only when there are files to send and the network state is
 * [NetworkRequirement.OK].
 */
@Composable
fun PanelButtonBar(
    state: UploadStatus,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (state !is SummaryStatus) {
        return
    }
    val enabled = state.summary.fileCount > 0 && state.summary.network == NetworkRequirement.OK
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        Button(onClick = onConfirmClick, enabled = enabled) {
            Text(stringResource(R.string.send))
        }
    }
}

/**
 * Bottom line naming what is sent: the type of the report ([payloadType], empty when unknown)
 * and, once the report is ready, the number of its files.
 */
@Composable
fun PayloadBar(
    payloadType: String,
    state: UploadStatus,
    modifier: Modifier = Modifier,
) {
    val parts = ArrayList<String>()
    if (payloadType.isNotEmpty()) {
        parts.add(payloadType)
    }
    if (state is SummaryStatus) {
        parts.add(state.summary.fileCount.toString())
    }
    if (parts.isEmpty()) {
        return
    }
    Text(
        parts.joinToString(" • "),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.bodySmall,
        textAlign = TextAlign.Center,
    )
}

/**
 * A state of work in progress: a progress circle, determinate when [progress] (percent) is given,
 * and the [title] under it.
 */
@Composable
fun StateContent(
    title: LabelSpec,
    progress: Int? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        if (progress != null) {
            CircularProgressIndicator(progress = { progress / 100f })
            Text("$progress %", style = MaterialTheme.typography.bodySmall)
        } else {
            CircularProgressIndicator()
        }
        Text(title.value, inlineContent = title.inlineContent, textAlign = TextAlign.Center)
    }
}

/** Button with [text] that asks the support about the sent report; runs [onClick]. */
@Composable
fun NotifySupportButton(
    text: LabelSpec,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedButton(onClick = onClick, modifier = modifier.padding(top = 16.dp)) {
        Text(text.value, inlineContent = text.inlineContent)
    }
}

/**
 * Text field without a label for free text such as the user's comment on the report: shows
 * [value] and hands each edit to [onValueChange]; [placeholder] stands in it while it is empty.
 * With [singleLine] false the text wraps over as many lines as it needs.
 */
@Composable
fun EditableLabel(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: LabelSpec,
    singleLine: Boolean,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = { Text(placeholder.value, inlineContent = placeholder.inlineContent) },
        singleLine = singleLine,
    )
}
