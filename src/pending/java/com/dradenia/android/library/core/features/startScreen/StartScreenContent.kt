/*
 * Composable body of the activity. It reads the active page and the bar visibility through
 * onCustomTaskDone. When a page is present, it installs a back handler and draws the page,
 * applying the page's system bar colors only while the bar is hidden. The bar is drawn on every
 * pass, with or without a page, and ExitBackSuspendAction handles its events.
 */
package com.dradenia.android.library.core.features.startScreen

import o.getOnBackPressedDispatcher
import o.onCustomTaskDone
import o.reduceValuesToDouble
import o.setButtonsClickListener
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import o.zzrg
import o.zzrx
import o.zzry
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/**
 * Renders the active page of the splash screen together with the bar.
 */
internal class StartScreenContent(private val screen: StartScreen) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    override fun invoke(name: Composer, i: Int): Unit {
        render(name, i)
        return Unit
    }

    fun render(name: Composer, i: Int) {
        // Same skip check as ScreenContent in StartScreen.
        if ((i and 0xb) == 2 && name.skipping) {
            name.skipToGroupEnd()
            return
        }
        isTraceInProgress()

        // resolve page
        val pageListener = onCustomTaskDone.MediaBrowserCompatCustomActionResultReceiver(
            screen.pageSwitcher().RemoteActionCompatParcelizer() as reduceValuesToDouble,
            null, name, 8, 1
        )
        val barListener = onCustomTaskDone.MediaBrowserCompatCustomActionResultReceiver(
            screen.pageSwitcher().MediaDescriptionCompat() as reduceValuesToDouble,
            null, name, 8, 1
        )
        val page = activePage(pageListener)

        // This group wraps the block that runs only when a page is present, so its presence or
        // absence is tracked under a fixed key.
        name.startReplaceableGroup(-900503370)
        if (page != null) {
            // Passing false here means presses go to screen.handleBackPress through
            // ExitBackAction.
            getOnBackPressedDispatcher.MediaBrowserCompatCustomActionResultReceiver(
                false, ExitBackAction(screen), name, 0, 1
            )

            // page system bars are applied only while the bar is hidden
            name.startReplaceableGroup(-900503225)
            // While the bar is visible this call is skipped, and the activity keeps its current
            // system bar colors.
            if (!isBarVisible(barListener)) {
                screen.updateSystemBarsColors(page.RemoteActionCompatParcelizer(screen, name, 8))
            }
            name.endReplaceableGroup()
            page.MediaBrowserCompatCustomActionResultReceiver(screen, name, 8)
        }
        name.endReplaceableGroup()

        // set bar content
        zzry.IconCompatParcelizer(
            screen.pageSwitcher() as zzrx,
            ExitBackSuspendAction(screen, null),
            name,
            72
        )
        isTraceInProgress()
    }

    private fun activePage(listener: setButtonsClickListener<out zzrg?>): zzrg? {
        return listener.MediaBrowserCompatCustomActionResultReceiver()
    }

    private fun isBarVisible(listener: setButtonsClickListener<Boolean>): Boolean {
        return listener.MediaBrowserCompatCustomActionResultReceiver()
    }
}
