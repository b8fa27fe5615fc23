/*
 * Collector that receives the active page each time its type changes, as set up in
 * StartScreen.Logic. switchPage acts on the page subtype. A
 * MediaBrowserCompatCustomActionResultReceiver page gets a Compose view faded in at the bottom of
 * the splash layout. A read page ends the splash at once. A RemoteActionCompatParcelizer page
 * fades the background and the non-icon children, suspends until the page's offset is ready, then
 * moves the icon there. Any other value, null included, is ignored.
 */
package com.dradenia.android.library.core.features.startScreen

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.compose.runtime.internal.composableLambdaInstance

import kotlinx.coroutines.CoroutineScope
import o.MountPointStr
import o.PublicKeyCredentialDescriptor
import o.continueWith
import o.dumpStack
import o.getEnabled
import kotlin.coroutines.Continuation
import o.getOverlay
import o.hasRange
import o.isDaemon
import o.removeLocationUpdates
import o.replaceAll
import o.setOnItemLongClickListener
import o.setPointerIcon
import o.setPredefinedIndex
import o.setRange
import o.setTextMetricsParams
import androidx.core.splashscreen.SplashScreenViewProvider as zar
import o.zzqd
import o.zzrg
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Switches the content of the splash screen whenever the active page changes.
 */
class PageSwitchAction internal constructor(
    private val splashView: zar,
    private val screen: StartScreen,
    private val scope: CoroutineScope
) : replaceAll<zzrg> {

    /**
     * Entry point of replaceAll; every value it gets goes straight to switchPage with the caller's
     * continuation.
     */
    override fun IconCompatParcelizer(value: zzrg, completion: Continuation<*>): Any? {
        return switchPage(value, completion)
    }

    /**
     * Works as a label-based state machine. Label 0 does everything up to awaiting the offset.
     * Label 1 resumes with the offset in result and restores the locals saved in
     * SwitchContinuation.
     */
    fun switchPage(page: zzrg?, completion: Continuation<*>): Any? {
        // continuation keeping the animation state while the icon offset is awaited
        class SwitchContinuation(completion: Continuation<*>?) : setPointerIcon(completion as Continuation<Any?>?) {
            /**
             * These fields hold the locals that must survive the suspension. They are written just
             * before label becomes 1 and cast back in the label 1 branch.
             */
            var collector: Any? = null
            var animatorSet: Any? = null
            var result: Any? = null
            var label = 0
            var animators: Any? = null
            var iconView: Any? = null

            override fun invokeSuspend(result: Any?): Any? {
                this.result = result
                // Setting the sign bit tells switchPage that this is a resume of this same
                // continuation, not a new call that brings a caller's continuation.
                label = label or Int.MIN_VALUE
                return switchPage(null, this)
            }
        }

        val continuation: SwitchContinuation
        // The continuation is reused only when the sign bit is set, and adding Int.MIN_VALUE
        // clears that bit by wrapping. For example, 1 or Int.MIN_VALUE is -2147483647, and adding
        // Int.MIN_VALUE gives 1 again.
        if (completion is SwitchContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            continuation = completion
            continuation.label += Int.MIN_VALUE
        } else {
            continuation = SwitchContinuation(completion)
        }
        var result = continuation.result
        val suspended = COROUTINE_SUSPENDED
        var iconView: View? = null
        val animators: MutableList<Animator>
        val animatorSet: AnimatorSet
        val collector: PageSwitchAction
        when (continuation.label) {
            0 -> {
                getOverlay.RemoteActionCompatParcelizer(result)
                val operation = continueWith.read()
                // The message is formatted and passed to hasRange only when the level from
                // continueWith is at most that of setRange.DEBUG.
                if (operation.RemoteActionCompatParcelizer().RemoteActionCompatParcelizer()
                    <= setRange.DEBUG.RemoteActionCompatParcelizer()) {
                    hasRange.RemoteActionCompatParcelizer(
                        null,
                        setPredefinedIndex.write(operation, null),
                        "onCreate(), 'activePage' changed: $page",
                        arrayOf()
                    )
                }
                // The cast requires the splash view's root to be a FrameLayout; any other root
                // type throws ClassCastException here.
                val layout = splashView.RemoteActionCompatParcelizer() as FrameLayout

                // page with own content, show it at the bottom of the splash screen
                if (page is zzrg.MediaBrowserCompatCustomActionResultReceiver) {
                    // The view starts fully transparent, so it only becomes visible through one of
                    // the alpha animations below.
                    val composeView = getEnabled(screen, null, 0, 6, null)
                    composeView.alpha = 0.0f
                    composeView.setContent(
                        composableLambdaInstance(-584644609, true, StartScreenPageRenderer(screen, splashView))
                    )
                    // wrap content, placed at bottom center
                    val params = FrameLayout.LayoutParams(-2, -2)
                    params.gravity = 81
                    // The margin is the value derived from the system display density, multiplied
                    // by 52.
                    params.bottomMargin = setOnItemLongClickListener.RemoteActionCompatParcelizer(
                        Resources.getSystem().displayMetrics.density
                    ) * 52
                    layout.addView(composeView, params)
                    // When this zzqd flag is set, element 1 of the sequence built from the layout
                    // fades out and is removed first. The compose view then fades in only if the
                    // bar visibility state is still true at that moment.
                    if (zzqd.MediaSessionCompatResultReceiverWrapper) {
                        val secondChild = setTextMetricsParams.MediaBrowserCompatMediaItem(
                            PublicKeyCredentialDescriptor.PR_(layout)
                        ).get(1) as View
                        secondChild.animate().alpha(0.0f).withEndAction {
                            layout.removeView(secondChild)
                            // The state is read when the fade ends, so a transition that hid the
                            // bar in the meantime leaves the compose view transparent.
                            if (screen.pageSwitcher().MediaDescriptionCompat().read() as Boolean) {
                                composeView.animate().alpha(1.0f)
                            }
                        }
                        // Both branches of this page type return without suspending, and no
                        // AnimatorSet is built for them.
                        return Unit
                    }
                    composeView.animate().alpha(1.0f)
                    return Unit
                }
                // A page that is neither RemoteActionCompatParcelizer nor read returns here with
                // nothing done.
                if (page !is zzrg.RemoteActionCompatParcelizer) {
                    if (page is zzrg.read) {
                        // A read page ends the splash immediately with the same steps as
                        // StartScreenPageResultAction: exit, hide the bar, set the finished flag,
                        // then the dumpStack call.
                        splashView.write()
                        screen.pageSwitcher().MediaDescriptionCompat().RemoteActionCompatParcelizer(false)
                        screen.pageSwitcher().MediaBrowserCompatItemReceiver().RemoteActionCompatParcelizer(true)
                        dumpStack.RemoteActionCompatParcelizer.read(isDaemon.read(scope.am_()), null, 1, null)
                    }
                    return Unit
                }

                // fade out the splash screen, except of the icon
                animatorSet = AnimatorSet()
                animators = ArrayList()
                try {
                    // If this throws NullPointerException, iconView stays null and the finished
                    // flag is set early. The fade still runs, but the icon move below is skipped.
                    iconView = splashView.MediaBrowserCompatCustomActionResultReceiver()
                } catch (e: NullPointerException) {
                    screen.pageSwitcher().MediaBrowserCompatItemReceiver().RemoteActionCompatParcelizer(true)
                }
                // The background must be a ColorDrawable. The animator goes from its color to 0,
                // which is fully transparent as an ARGB int.
                val background = layout.background as ColorDrawable
                val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), background.color, 0)
                colorAnimator.addUpdateListener { animator ->
                    layout.setBackgroundColor(animator.animatedValue as Int)
                }
                animators.add(colorAnimator)
                // Each view in the layout sequence, with iconView excluded, gets its own
                // alpha-to-0 animator.
                val iterator = setTextMetricsParams.MediaBrowserCompatItemReceiver(
                    setTextMetricsParams.RemoteActionCompatParcelizer(PublicKeyCredentialDescriptor.PR_(layout), iconView)
                ).RemoteActionCompatParcelizer()
                while (iterator.hasNext()) {
                    animators.add(ObjectAnimator.ofFloat(iterator.next() as View, View.ALPHA, 0.0f))
                }

                // wait for the target position of the icon
                val offsetDeferred = page.RemoteActionCompatParcelizer()
                continuation.collector = this
                continuation.animatorSet = animatorSet
                continuation.animators = animators
                continuation.iconView = iconView
                continuation.label = 1
                // If the offset is already available, the call returns it directly and the code
                // falls through to the move with no suspension.
                result = offsetDeferred.RemoteActionCompatParcelizer(continuation)
                if (result === suspended) {
                    return suspended
                }
                collector = this
            }
            1 -> {
                // Resume path: the locals come back from the continuation, and result now holds
                // the offset.
                iconView = continuation.iconView as View?
                animators = continuation.animators as MutableList<Animator>
                animatorSet = continuation.animatorSet as AnimatorSet
                collector = continuation.collector as PageSwitchAction
                getOverlay.RemoteActionCompatParcelizer(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The result must be a MountPointStr. Its x and y parts are read through MountPointStr's
        // static helpers for the move animators.
        val offset = (result as MountPointStr).IconCompatParcelizer()

        // move the icon to its position on the page
        if (iconView != null) {
            // This centres the icon in a box whose size comes from 192. For example, if that call
            // gives 400 and the icon is 300 wide, shift is 50, added to both x and y.
            val shift = (removeLocationUpdates.RemoteActionCompatParcelizer(192.0f) - iconView.width) / 2.0f
            val xAnimator = ObjectAnimator.ofFloat(iconView, View.X, MountPointStr.MediaMetadataCompat(offset) + shift)
            xAnimator.interpolator = AccelerateDecelerateInterpolator()
            animators.add(xAnimator)
            val yAnimator = ObjectAnimator.ofFloat(
                iconView, View.Y,
                MountPointStr.MediaBrowserCompatSearchResultReceiver(offset) + shift
            )
            yAnimator.interpolator = AccelerateDecelerateInterpolator()
            animators.add(yAnimator)
        }
        // The fades and the optional moves run as one set, so the listeners see a single start and
        // a single end.
        animatorSet.playTogether(animators)
        // collector is used here because the label 1 path restored it from the continuation
        // instead of using the local this.
        animatorSet.addListener(PageStartListener(collector.screen))
        animatorSet.addListener(PageAnimationEndListener(collector.screen, collector.scope, collector.splashView))
        animatorSet.start()
        return Unit
    }
}
