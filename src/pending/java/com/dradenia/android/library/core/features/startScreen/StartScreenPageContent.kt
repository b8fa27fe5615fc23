/*
 * Composable body of the Compose view that PageSwitchAction adds for
 * MediaBrowserCompatCustomActionResultReceiver pages. It reads the active page and, for that page
 * type only, its loading flow. An IconCompatParcelizer result draws the bar with the result's
 * message and progress; any other result, or none, draws the loading string at 100. The current
 * result is then given to StartScreenPageResultAction through getEmail, and that action ends the
 * splash once loading is done.
 */
package com.dradenia.android.library.core.features.startScreen

import com.dradenia.android.library.core.R

import o.getEmail
import o.onCustomTaskDone
import o.reduceValuesToDouble
import o.setButtonsClickListener
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import androidx.core.splashscreen.SplashScreenViewProvider as zar
import o.zzfnzzazzb
import o.zzqq
import o.zzrg
import o.zztl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/**
 * Renders the bar of the page with its loading state.
 */
internal class StartScreenPageContent(
    private val screen: StartScreen,
    private val splashView: zar
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(name: Composer, i: Int): Unit {
        renderContent(name, i)
        return Unit
    }

    fun renderContent(name: Composer, i: Int) {
        if ((i and 0xb) == 2 && name.skipping) {
            name.skipToGroupEnd()
            return
        }
        isTraceInProgress()

        // resolve page
        val activePage = activePage(
            onCustomTaskDone.MediaBrowserCompatCustomActionResultReceiver(
                screen.pageSwitcher().RemoteActionCompatParcelizer() as reduceValuesToDouble,
                null, name, 8, 1
            )
        )

        // get loading listener
        val loadingFlow: zzqq<Unit>? =
            (activePage as? zzrg.MediaBrowserCompatCustomActionResultReceiver)?.IconCompatParcelizer()
        // A fixed group key wraps the nullable branch, so the composition keeps the same shape
        // whether or not a flow exists.
        name.startReplaceableGroup(-804826618)
        // Only MediaBrowserCompatCustomActionResultReceiver pages have a loading flow. For other
        // pages, or none, no state is read and result below is null.
        val loadingListener = if (loadingFlow == null) {
            null
        } else {
            onCustomTaskDone.MediaBrowserCompatCustomActionResultReceiver(
                loadingFlow as reduceValuesToDouble, null, name, 8, 1
            )
        }
        name.endReplaceableGroup()

        // render content
        val result = loadingListener?.MediaBrowserCompatCustomActionResultReceiver() as zzfnzzazzb<Unit>?
        if (result is zzfnzzazzb.IconCompatParcelizer) {
            name.startReplaceableGroup(-804826470)
            // For example, if write() returns 40, renderBar shows a determinate indicator at 0.4
            // under the message text.
            screen.renderBar(
                zztl.IconCompatParcelizer(result.MediaBrowserCompatCustomActionResultReceiver().toString()),
                result.write(), name, 512
            )
            name.endReplaceableGroup()
        } else {
            // default state
            name.startReplaceableGroup(-804826193)
            // A null or any other result shows the loading string at 100, which is a full
            // determinate indicator.
            screen.renderBar(zztl.RemoteActionCompatParcelizer(R.string.loading), 100, name, 560)
            name.endReplaceableGroup()
        }

        // run side effect dependent on result
        getEmail.RemoteActionCompatParcelizer(
            result,
            StartScreenPageResultAction(result, splashView, screen, null),
            name,
            64
        )
        isTraceInProgress()
    }

    private fun activePage(listener: setButtonsClickListener<out zzrg?>): zzrg? {
        return listener.MediaBrowserCompatCustomActionResultReceiver()
    }
}
