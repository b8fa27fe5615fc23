package app.ui10

import androidx.compose.runtime.Composable

/** The screen content that a compose activity draws below its system-bar setup. */
interface ComposeContent {
    @Composable
    fun renderContent()
}
