package com.dradenia.android.library.core.features.startScreen

import com.dradenia.android.library.core.R

import o.AsFcmRegistrationRequest
import o.getRadius
import o.setButtonColorPrimary
import o.setDeviceName
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import o.zar
import o.zzsn

/**
 * Renders the page content in the splash screen theme.
 */
internal class StartScreenPageRenderer(
    private val screen: StartScreen,
    private val splashView: zar
) : Lambda<Unit>(2), Function2<setDeviceName, Int, Unit> {

    override fun invoke(name: setDeviceName, i: Int): Unit {
        renderPage(name, i)
        return Unit
    }

    fun renderPage(name: setDeviceName, i: Int) {
        // Same skip rule: bits 0, 1 and 3 of i equal to 2 and addContentView() true.
        if ((i and 0xb) == 2 && name.addContentView()) {
            name.createFullyDrawnExecutor()
            return
        }
        AsFcmRegistrationRequest.MediaDescriptionCompat()
        // The root content passes false here, but this flag comes from
        // R.bool.splash_screen_dark_theme, so the page follows that resource.
        zzsn.MediaBrowserCompatCustomActionResultReceiver(
            getRadius.RemoteActionCompatParcelizer(R.bool.splash_screen_dark_theme),
            setButtonColorPrimary.write(name, 2000919285, true, StartScreenPageContent(screen, splashView)),
            name, 48, 0
        )
        AsFcmRegistrationRequest.MediaDescriptionCompat()
    }
}
