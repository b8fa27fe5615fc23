/*
 * Wraps StartScreenPageContent in zzsn for the Compose view that PageSwitchAction adds to the
 * splash layout. It runs the same skip check as the other bodies, and passes the
 * splash_screen_dark_theme resource as zzsn's first argument, where ScreenContent passes false.
 */
package com.dradenia.android.library.core.features.startScreen

import com.dradenia.android.library.core.R

import o.getRadius
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import androidx.core.splashscreen.SplashScreenViewProvider as zar
import o.zzsn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress

/**
 * Renders the page content in the splash screen theme.
 */
internal class StartScreenPageRenderer(
    private val screen: StartScreen,
    private val splashView: zar
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(name: Composer, i: Int): Unit {
        renderPage(name, i)
        return Unit
    }

    fun renderPage(name: Composer, i: Int) {
        if ((i and 0xb) == 2 && name.skipping) {
            name.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        // The screen and splash view are passed on, so StartScreenPageContent and its result
        // action can end the splash.
        zzsn.MediaBrowserCompatCustomActionResultReceiver(
            getRadius.RemoteActionCompatParcelizer(R.bool.splash_screen_dark_theme),
            composableLambda(name, 2000919285, true, StartScreenPageContent(screen, splashView)),
            name, 48, 0
        )
        isTraceInProgress()
    }
}
