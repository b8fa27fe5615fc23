package com.dradenia.android.library.core.features.startScreen

import o.IEEEremainder
import o.drawableHotspotChanged
import o.dumpStack
import o.getOverScrollMode
import o.getOverlay
import o.isDaemon
import o.isTextDirectionResolved
import o.setOnCapturedPointerListener
import o.setWebViewRenderProcessClient
import o.zar
import o.zzfnzzazzb

/**
 * Runs whenever the loading result of the page changes and exits the splash screen once
 * loading is done.
 */
internal class StartScreenPageResultAction(
    private val result: zzfnzzazzb<drawableHotspotChanged>?,
    private val splashView: zar,
    private val screen: StartScreen,
    completion: getOverScrollMode<Any?>?
) : setOnCapturedPointerListener(2, completion),
    setWebViewRenderProcessClient<IEEEremainder, getOverScrollMode<in drawableHotspotChanged>, Any?> {

    var label = 0
    private var scope: Any? = null

    /**
     * Runs without suspending, so any label other than 0 throws. Only the
     * zzfnzzazzb.RemoteActionCompatParcelizer result exits; null and other results leave the
     * splash shown.
     */
    override fun invokeSuspend(value: Any?): Any? {
        isTextDirectionResolved.IconCompatParcelizer()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        getOverlay.RemoteActionCompatParcelizer(value)
        val coroutineScope = scope as IEEEremainder
        if (result is zzfnzzazzb.RemoteActionCompatParcelizer) {
            // exit splash screen
            splashView.write()

            // The same flag pair as every other exit: the bar flag cleared and the
            // MediaBrowserCompatItemReceiver() flag set.
            screen.pageSwitcher().MediaDescriptionCompat().RemoteActionCompatParcelizer(false)
            screen.pageSwitcher().MediaBrowserCompatItemReceiver().RemoteActionCompatParcelizer(true)
            dumpStack.RemoteActionCompatParcelizer.read(isDaemon.read(coroutineScope.am_()), null, 1, null)
        }
        return drawableHotspotChanged
    }

    fun execute(coroutineScope: IEEEremainder, continuation: getOverScrollMode<in drawableHotspotChanged>): Any? {
        return (create(coroutineScope, continuation) as StartScreenPageResultAction).invokeSuspend(drawableHotspotChanged)
    }

    override fun invoke(coroutineScope: IEEEremainder, continuation: getOverScrollMode<in drawableHotspotChanged>): Any? {
        return execute(coroutineScope, continuation)
    }

    /**
     * The result is copied into each new instance, while the scope comes from the value passed to
     * invoke.
     */
    override fun create(value: Any?, completion: getOverScrollMode<*>): getOverScrollMode<drawableHotspotChanged> {
        val action = StartScreenPageResultAction(result, splashView, screen, completion as getOverScrollMode<Any?>)
        action.scope = value
        return action as getOverScrollMode<drawableHotspotChanged>
    }
}
