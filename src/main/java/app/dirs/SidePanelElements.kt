package app.dirs

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import app.common.ResourceStrings

/** Text of the string resource with this id, as styled text for Compose. */
fun Int.styledText(): AnnotatedString = AnnotatedString(ResourceStrings.getString(this))

/** Text button placed at the end of a side panel row; a tap calls [onClick]. */
@Composable
fun SidePanelElementEndButton(text: AnnotatedString, onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = text)
    }
}
