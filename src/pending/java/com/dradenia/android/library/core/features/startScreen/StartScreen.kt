/*
 * Splash activity built on zzrk. Its zzrh view model, reached through pageSwitcher, holds the
 * active page, the bar visibility state and the finished flag that the other classes here read and
 * write. onCreate either skips the system splash, hiding the bar and setting the flag at once, or
 * installs it and runs Logic when it exits. Logic forwards home when there is no page, or else
 * collects pages by type into PageSwitchAction. renderBar draws the text and progress indicator
 * used by StartScreenPageContent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dradenia.android.library.core.features.startScreen

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import com.dradenia.android.library.core.R

import kotlinx.coroutines.CoroutineScope
import o.Login
import o.Rtransition
import o.UserProfileDto
import o.UtilsZipZipException
import o.continueWith
import o.enableDrawer
import o.getCachedAppInstanceId
import o.getDisplayOrDefault
import o.getDrawingCache
import o.getExternalCacheDirs
import o.getFolder
import kotlin.coroutines.Continuation
import o.getOverlay
import o.getPrice
import o.getRadius
import o.getResponseStatus
import o.getSavedStateRegistry
import o.handleDialogFragment
import o.hasRange
import o.onComplete
import o.removeFirst
import o.setCompatElevationResource
import o.setDouble
import o.setEnabled
import kotlin.jvm.internal.Lambda
import o.setIsZoomOutEnabled
import kotlin.coroutines.jvm.internal.SuspendLambda
import o.setPredefinedIndex
import o.setProduct
import o.setRange
import o.setSelectionFromTop
import o.setState
import o.setTask
import kotlin.jvm.functions.Function2
import o.setWrapMode
import o.zag
import androidx.core.splashscreen.SplashScreenViewProvider as zar
import o.zzfw
import o.zzgn
import o.zzqd
import o.zzrd
import o.zzrh
import o.zzrk
import o.zzsn
import o.zzso
import o.zztl
import o.zztm
import o.zzwa
import o.zzwn
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Splash screen activity. Shows the pages provided by its view model ([zzrh]) and forwards
 * to the main activity once they are done.
 */
class StartScreen : zzrk() {

    // lazily created view model holding the pages of this screen
    private val pageSwitcherLazy: getDrawingCache = zzgn<zzrh>(
        setSelectionFromTop.write(zzrh::class.java),
        ViewModelStoreProducer(this),
        ViewModelFactoryProducer(this),
        SplashStateProvider(null, this)
    )

    /**
     * Reads the lazy holder each time. The view model is built from this activity's store, its
     * default factory and its default creation extras, because SplashStateProvider gets a null
     * producer.
     */
    fun pageSwitcher(): zzrh {
        return pageSwitcherLazy.write() as zzrh
    }

    /**
     * The same splash background color and dark-icons resource pair is passed three times; the
     * false, 16 and null arguments stand as written.
     */
    override fun getDefaultSystemBarsColors(): zzwn {
        return zzwn(
            getRadius.IconCompatParcelizer(R.color.splash_screen_background_color),
            getRadius.RemoteActionCompatParcelizer(R.bool.splash_screen_system_bars_dark_icons),
            getRadius.IconCompatParcelizer(R.color.splash_screen_background_color),
            getRadius.RemoteActionCompatParcelizer(R.bool.splash_screen_system_bars_dark_icons),
            false,
            getRadius.IconCompatParcelizer(R.color.splash_screen_background_color),
            getRadius.RemoteActionCompatParcelizer(R.bool.splash_screen_system_bars_dark_icons),
            16,
            null
        )
    }

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    /**
     * Order matters here: the theme and view-model flags are set before super.onCreate, and the
     * composable content is set only after it.
     */
    override fun onCreate(bundle: Bundle?) {
        // log event
        getCachedAppInstanceId.read().RemoteActionCompatParcelizer("${setCompatElevationResource.read(this)}, onCreate()")

        // prepare theme before super.onCreate()
        zzrd.aop_(bundle)
        // With this zzqd flag set, no system splash is installed, so the bar is hidden and the
        // finished flag is set at once. On this path handlePage and Logic never run.
        if (zzqd.MediaSessionCompatQueueItem) {
            // set base theme
            setTheme(R.style.Theme_Dradenia_Base)

            pageSwitcher().MediaDescriptionCompat().RemoteActionCompatParcelizer(false)
            pageSwitcher().MediaBrowserCompatItemReceiver().RemoteActionCompatParcelizer(true)
        } else {
            // install system splash screen and handle its exit
            zag.MediaBrowserCompatCustomActionResultReceiver.LE_(this).IconCompatParcelizer(
                object : zag.RemoteActionCompatParcelizer {
                    // Gets the splash view provider when the system splash exits. Logic,
                    // PageSwitchAction and the listeners keep it so they can end the splash later.
                    override fun MediaBrowserCompatCustomActionResultReceiver(splashView: zar) {
                        handlePage(splashView)
                    }
                }
            )
        }
        super.onCreate(bundle)

        // render screen content
        class ScreenContent : Lambda<Unit>(2),
            Function2<Composer, Int, Unit> {

            override fun invoke(composer: Composer, changed: Int): Unit {
                content(composer, changed)
                return Unit
            }

            // Recomposition is skipped when the changed bits masked with 0xb equal 2 and the
            // composer allows skipping. For example, changed = 2 gives 2 and 0xb = 2.
            fun content(composer: Composer, changed: Int) {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                isTraceInProgress()
                // StartScreenContent is wrapped in zzsn with false as the first argument, where
                // StartScreenPageRenderer passes the splash_screen_dark_theme resource instead.
                zzsn.MediaBrowserCompatCustomActionResultReceiver(
                    false,
                    composableLambda(composer, 2047998532, true, StartScreenContent(this@StartScreen)),
                    composer, 48, 1
                )
                isTraceInProgress()
            }
        }
        getSavedStateRegistry.MediaBrowserCompatCustomActionResultReceiver(
            this, null,
            composableLambdaInstance(327560186, true, ScreenContent()), 1, null
        )
    }

    /**
     * Called when the system splash screen exits. Observes the active page, or forwards to the
     * main activity when there is none.
     */
    private fun handlePage(splashView: zar) {
        // log event
        getCachedAppInstanceId.read()
            .RemoteActionCompatParcelizer("${setCompatElevationResource.read(this)}, onCreate(), splash screen exited")

        // observe active page
        setIsZoomOutEnabled.MediaBrowserCompatCustomActionResultReceiver(
            zzfw.read(this) as CoroutineScope, null, null, Logic(splashView, null), 3, null
        )
    }

    /**
     * Coroutine launched by handlePage. create copies the launching scope into scope, and the body
     * suspends only while the page collection is running.
     */
    private inner class Logic(
        private val splashView: zar,
        completion: Continuation<Any?>?
    ) : SuspendLambda(2, completion),
        Function2<CoroutineScope, Continuation<in Unit>, Any?> {

        /**
         * Set by create() from the value passed to invoke, and read as the CoroutineScope scope on
         * the first run.
         */
        private var scope: Any? = null
        /**
         * 0 on the first run and 1 after the collection suspended; any other value throws.
         */
        var label = 0

        override fun invokeSuspend(result: Any?): Any? {
            val suspended = COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    getOverlay.RemoteActionCompatParcelizer(result)
                    // scope is set only by create, so the body must run on an instance built by
                    // create, as execute does.
                    val coroutineScope = scope as CoroutineScope

                    // without an active page there is nothing to show here
                    if (pageSwitcher().RemoteActionCompatParcelizer().read() == null) {
                        // This is the same DEBUG-gated logging as in PageSwitchAction.
                        val operation = continueWith.read()
                        if (operation.RemoteActionCompatParcelizer().RemoteActionCompatParcelizer()
                            <= setRange.DEBUG.RemoteActionCompatParcelizer()) {
                            hasRange.RemoteActionCompatParcelizer(
                                null,
                                setPredefinedIndex.write(operation, null),
                                "onCreate(), no 'activePage', forwarding home",
                                arrayOf()
                            )
                        }
                        // With no active page, startMainActivity runs at once and no collector is
                        // set up.
                        startMainActivity()
                        return Unit
                    }

                    // switch pages whenever the type of the active page changes
                    val pages = removeFirst.MediaBrowserCompatCustomActionResultReceiver(
                        removeFirst.IconCompatParcelizer(pageSwitcher().RemoteActionCompatParcelizer() as setDouble),
                        PageTypeSelector
                    )
                    // label is set before the collect call, so a resume after suspension goes to
                    // the label 1 branch.
                    label = 1
                    // PageSwitchAction gets the launching scope, and later steps such as
                    // PageDelayedAction are launched in it.
                    if (pages.write(PageSwitchAction(splashView, this@StartScreen, coroutineScope), this) === suspended) {
                        return suspended
                    }
                }
                // On resume only the result check runs, and then the body returns Unit.
                1 -> getOverlay.RemoteActionCompatParcelizer(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }

        /**
         * Builds a new Logic through create, so scope is filled in, and runs it once with Unit.
         */
        fun execute(coroutineScope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
            return (create(coroutineScope, continuation) as Logic).invokeSuspend(Unit)
        }

        override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
            return execute(coroutineScope, continuation)
        }

        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
            val logic = Logic(splashView, completion as Continuation<Any?>)
            logic.scope = value
            return logic as Continuation<Unit>
        }
    }

    /**
     * Renders the bar with the given text and a progress indicator below it. A positive
     * [progress] (in percent) shows its value, otherwise the indicator runs indeterminate.
     */
    internal fun renderBar(text: zztl, progress: Int, composer: Composer, changed: Int) {
        // All later calls use the composer returned here. Its MediaSessionCompatQueueItem at the
        // end decides whether a restart lambda is registered.
        val restartComposer = composer.read(-70739082)
        isTraceInProgress()
        val alignment = UtilsZipZipException.write_4.MediaDescriptionCompat()
        restartComposer.IconCompatParcelizer(-483455358)
        val modifier = getResponseStatus.RemoteActionCompatParcelizer_3
        val measurePolicy = setState.RemoteActionCompatParcelizer(setWrapMode.read(), alignment, restartComposer, 48)
        restartComposer.IconCompatParcelizer(-1323940314)
        val compositeKeyHash = setProduct.read(restartComposer, 0)
        val localMap = restartComposer.access001()
        val nodeFactory = setTask.IconCompatParcelizer.read()
        val materializer = getFolder.IconCompatParcelizer(modifier)
        if (restartComposer.MediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver() !is Rtransition) {
            setProduct.read()
        }
        restartComposer.addOnMultiWindowModeChangedListener()
        // The branch taken, creating the node through nodeFactory or the other call, depends on
        // restartComposer.ParcelableVolumeInfo().
        if (restartComposer.ParcelableVolumeInfo()) {
            restartComposer.IconCompatParcelizer(nodeFactory)
        } else {
            restartComposer.addOnPictureInPictureModeChangedListener()
        }
        val updater = setEnabled.MediaBrowserCompatCustomActionResultReceiver(restartComposer)
        setEnabled.MediaBrowserCompatCustomActionResultReceiver(
            updater, measurePolicy,
            setTask.IconCompatParcelizer.MediaBrowserCompatCustomActionResultReceiver()
        )
        setEnabled.MediaBrowserCompatCustomActionResultReceiver(
            updater, localMap,
            setTask.IconCompatParcelizer.MediaBrowserCompatMediaItem()
        )
        val setKeyHash = setTask.IconCompatParcelizer.RemoteActionCompatParcelizer()
        // compositeKeyHash is written again only when updater.ParcelableVolumeInfo() is true or
        // the stored value differs, so an unchanged hash is left alone.
        if (updater.ParcelableVolumeInfo() || updater.initViewTreeOwners() != compositeKeyHash) {
            updater.IconCompatParcelizer(compositeKeyHash)
            updater.MediaBrowserCompatCustomActionResultReceiver(compositeKeyHash, setKeyHash)
        }
        materializer.write(enableDrawer.IconCompatParcelizer(enableDrawer.write(restartComposer)), restartComposer, 0)
        restartComposer.IconCompatParcelizer(2058660585)

        // text with a spacer below it
        zztm.RemoteActionCompatParcelizer(
            text, 0L, 0L, null, null, 0L, null, 0L, 0, 0, null, null,
            restartComposer, 8, 0, 4094
        )
        // The spacer is 16 high, built on the same getResponseStatus modifier that the layout
        // uses.
        getExternalCacheDirs.RemoteActionCompatParcelizer(
            getDisplayOrDefault.IconCompatParcelizer(
                getResponseStatus.RemoteActionCompatParcelizer_3,
                Login.MediaBrowserCompatCustomActionResultReceiver(16.0f)
            ),
            restartComposer, 6
        )

        // progress indicator
        if (progress > 0) {
            // Each branch opens its own group key. For example, progress 40 passes 0.4f to the
            // determinate call, while 0 or a negative value takes the indeterminate branch. Both
            // branches use the same zzso color with 0.25f.
            restartComposer.IconCompatParcelizer(-1671416988)
            getPrice.MediaBrowserCompatCustomActionResultReceiver(
                progress / 100.0f, null, 0L,
                UserProfileDto.`MediaBrowserCompatCustomActionResultReceiver$default`(
                    zzso.RemoteActionCompatParcelizer(restartComposer, 6).MediaBrowserCompatItemReceiver(),
                    0.25f, 0.0f, 0.0f, 0.0f, 14, null
                ),
                0, restartComposer, 0, 22
            )
            restartComposer.MediaBrowserCompatItemReceiver()
        } else {
            restartComposer.IconCompatParcelizer(-1671416781)
            getPrice.IconCompatParcelizer(
                null, 0L,
                UserProfileDto.`MediaBrowserCompatCustomActionResultReceiver$default`(
                    zzso.RemoteActionCompatParcelizer(restartComposer, 6).MediaBrowserCompatItemReceiver(),
                    0.25f, 0.0f, 0.0f, 0.0f, 14, null
                ),
                0, restartComposer, 0, 11
            )
            restartComposer.MediaBrowserCompatItemReceiver()
        }
        restartComposer.MediaBrowserCompatItemReceiver()
        restartComposer.MediaDescriptionCompat()
        restartComposer.MediaBrowserCompatItemReceiver()
        restartComposer.MediaBrowserCompatItemReceiver()
        isTraceInProgress()

        // register restart of this composable
        val scopeUpdater = restartComposer.MediaSessionCompatQueueItem()
        // A null updater means this call cannot be restarted, so no lambda is registered.
        if (scopeUpdater != null) {
            class RenderBarRestart : Lambda<Unit>(2),
                Function2<Composer, Int, Unit> {

                fun render(restarted: Composer, changedFlags: Int) {
                    // A restart reuses the captured text and progress, and passes the outer
                    // changed value with bit 1 set through handleDialogFragment.write. The
                    // changedFlags argument is not used.
                    renderBar(text, progress, restarted, handleDialogFragment.write(changed or 1))
                }

                override fun invoke(restarted: Composer, changedFlags: Int): Unit {
                    render(restarted, changedFlags)
                    return Unit
                }
            }
            scopeUpdater.read(RenderBarRestart())
        }
    }

    /**
     * Every back source is handled the same way: the onComplete call gets this activity, and the
     * method always returns true.
     */
    override fun handleBackPress(source: zzrk.write): Boolean {
        onComplete.MediaBrowserCompatCustomActionResultReceiver().RemoteActionCompatParcelizer()
            .IconCompatParcelizer(this)
        return true
    }

    /**
     * Start main activity, this one serves only for the initial splash screen.
     */
    internal fun startMainActivity() {
        // log info
        getCachedAppInstanceId.read().RemoteActionCompatParcelizer("StartScreen, startMainActivity()")

        // Called from Logic when there is no active page and from ExitBackSuspendAction on a
        // StartMainActivity event.
        zzrd.write(this, pageSwitcher().IconCompatParcelizer(), pageSwitcher().read())
    }

    /**
     * Event requesting to continue to the main activity.
     */
    object StartMainActivity : zzwa
}
