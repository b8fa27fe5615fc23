/*
 * Two composables frame an NTRIP form, a title above it and an action row below it. In each, the
 * caller's modifier comes first in the chain, so it applies outside the full width and padding
 * that the composable adds.
 */
package app.ntrip.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dradenia.gis.t4gis.R

/** Header of an NTRIP form: the title text of [titleRes]. */
@Composable
fun HeaderBase(@StringRes titleRes: Int, modifier: Modifier = Modifier) {
    // Padding follows fillMaxWidth, so it insets the text within the full width rather than adding
    // to it.
    Text(
        text = stringResource(titleRes),
        style = MaterialTheme.typography.titleLarge,
        modifier = modifier.fillMaxWidth().padding(16.dp),
    )
}

/**
 * Buttons at the bottom of an NTRIP form: cancel, and [positiveText] (OK) when [onPositiveClick] is given.
 */
@Composable
fun BottomActionItems(
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
    onPositiveClick: (() -> Unit)? = null,
    @StringRes positiveText: Int = R.string.ok,
) {
    // Arrangement.End packs the buttons against the right edge, with cancel to the left of the
    // positive button.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.End,
    ) {
        TextButton(onClick = onNegativeClick) { Text(stringResource(R.string.cancel)) }
        // A null handler leaves cancel as the only button, and positiveText then goes unused.
        if (onPositiveClick != null) {
            TextButton(onClick = onPositiveClick) { Text(stringResource(positiveText)) }
        }
    }
}
