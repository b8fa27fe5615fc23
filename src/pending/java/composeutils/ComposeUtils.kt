package composeutils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.ComposeView
import app.helper.FragmentHelper
import app.ui.content.ComposeViewContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import com.dradenia.android.library.androidCore.settings.values.BasePreference
import components.composeWith

/**
 * Helpers of the main map's draw functions, in the form that they call them, with their composer.
 */
object ComposeUtils {

    /** [px] pixels in dp (as a plain number) with the density of [composer]'s composition. */
    @JvmStatic
    fun pxToDp(px: Int, composer: Composer): Float = read(composer) { with(LocalDensity.current) { px.toDp().value } }

    /** [px] pixels in dp (as a plain number) with the density of [composer]'s composition. */
    @JvmStatic
    fun floatPxToDp(px: Float, composer: Composer): Float = read(composer) { with(LocalDensity.current) { px.toDp().value } }

    /** Value of [pref] as state of [composer]'s composition, updated whenever the preference changes. */
    @JvmStatic
    fun observeAsState(pref: BasePreference<*>, composer: Composer): State<Any?> = read(composer) {
        remember(pref) { pref.asFlow() }.collectAsState(pref.value)
    }

    /**
     * Shows [content] as a dialog over [activity]'s content, in the app theme. [content] receives
     * the action that closes the dialog.
     */
    @JvmStatic
    fun showComposeDialog(activity: Activity, content: ComposableLambda) {
        val group = FragmentHelper.getContentView(activity)
        val view = ComposeView(activity)
        view.setContent(ComposeViewContent(content, group, view, 1) as @Composable () -> Unit)
        group.addView(view)
    }

    private fun <T> read(composer: Composer, read: @Composable () -> T): T = composeWith(composer, read)
}
