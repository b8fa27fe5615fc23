package app.ui.compose

import androidx.compose.runtime.Composable
import app.ui7.LabelSpec
import com.dradenia.gis.t4gis.R

/** "Close" text button; a tap calls [onClick]. */
@Composable
fun CloseButton(onClick: () -> Unit) {
    TextAction(text = LabelSpec(R.string.close), onClick = onClick)
}
