package com.dradenia.android.library.core.features.startScreen

import o.drawableHotspotChanged
import o.getOverScrollMode
import o.getOverlay
import o.isTextDirectionResolved
import o.setOnCapturedPointerListener
import o.setWebViewRenderProcessClient
import o.zzwa

/**
 * Handles events of the bar; forwards to the main activity when requested.
 */
internal class ExitBackSuspendAction(
    private val screen: StartScreen,
    completion: getOverScrollMode<Any?>?
) : setOnCapturedPointerListener(2, completion),
    setWebViewRenderProcessClient<zzwa, getOverScrollMode<in drawableHotspotChanged>, Any?> {

    var label = 0
    var event: Any? = null

    /**
     * There is no suspension point, so only label 0 is valid and any resume throws. Only
     * StartMainActivity acts; every other zzwa event is ignored.
     */
    override fun invokeSuspend(result: Any?): Any? {
        isTextDirectionResolved.IconCompatParcelizer()
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        getOverlay.RemoteActionCompatParcelizer(result)
        if (event is StartScreen.StartMainActivity) {
            screen.startMainActivity()
        }
        return drawableHotspotChanged
    }

    override fun invoke(event: zzwa, continuation: getOverScrollMode<in drawableHotspotChanged>): Any? {
        return execute(event, continuation)
    }

    fun execute(event: zzwa, continuation: getOverScrollMode<in drawableHotspotChanged>): Any? {
        return (create(event, continuation) as ExitBackSuspendAction).invokeSuspend(drawableHotspotChanged)
    }

    /**
     * Each event gets a fresh instance, and create() stores it in event for invokeSuspend to read.
     */
    override fun create(value: Any?, completion: getOverScrollMode<*>): getOverScrollMode<drawableHotspotChanged> {
        val action = ExitBackSuspendAction(screen, completion as getOverScrollMode<Any?>)
        action.event = value
        return action as getOverScrollMode<drawableHotspotChanged>
    }
}
