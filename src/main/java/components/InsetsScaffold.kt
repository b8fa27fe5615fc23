package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Screen with a [topBar] over its [content], kept clear of [windowInsets]; the content is laid
 * one part below the other and scrolls when it does not fit.
 */
@Composable
fun ScreenScaffold(
    topBar: @Composable () -> Unit,
    windowInsets: WindowInsets,
    content: @Composable () -> Unit,
) {
    Scaffold(topBar = topBar, contentWindowInsets = windowInsets) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())) {
            content()
        }
    }
}
