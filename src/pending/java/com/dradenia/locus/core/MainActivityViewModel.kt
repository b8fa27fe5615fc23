/*
 * Holds three observable values and runs three jobs tied to this ViewModel from init. The values
 * are visibility (starts true), lifecycle (starts CREATED) and an optional product-with-progress
 * pair (starts null). One job watches init state and lifecycle to trigger logStartupState. One
 * counts the progress down while visible and resumed, and one sets the pair from the observed
 * product list. Nothing in this class writes visibleState or lifecycleState, so something outside
 * must set lifecycleState to RESUMED before the countdown can run.
 */
package com.dradenia.locus.core

import o.CollectionJsonAdapter2
import o.CollectionJsonAdapter3
import o.GsmModemSerialDriver
import o.StandardJsonAdapters9
import javax.inject.Inject
import o.VY
import o.Vg
import o.Vn
import o.Vo
import o.Vw
import o.alV
import o.ald
import o.anY
import o.aoI
import o.aoq
import o.comparator
import o.convertFromFlags
import o.failOnUnknown
import o.getRotationX
import o.getUnderlyingType
import o.newArrayListAdapter
import o.resetPivot
import o.setBoxStrokeErrorColor
import o.setMaxRows
import o.setRotationY
import androidx.lifecycle.ViewModel
import o.zzaac
import o.zzzd

class MainActivityViewModel @Inject constructor(
    private val loadStartupLifecycleStateUseCase: newArrayListAdapter,
    private val observeProgressStateUseCase: CollectionJsonAdapter2,
    private val reportProgressStateUseCase: CollectionJsonAdapter3,
    private val reportProductsLoadedUseCase: failOnUnknown
) : ViewModel() {

    val visibleState: aoq<Boolean> = aoI.RemoteActionCompatParcelizer(true)
    val lifecycleState: aoq<comparator.write> = aoI.RemoteActionCompatParcelizer(comparator.write.CREATED)
    /**
     * Pair of the shown product and its remaining progress, counting down from 100.0; null means
     * nothing to show and halts the countdown.
     */
    val progressState: aoq<Vg<setMaxRows, Double>?> = aoI.RemoteActionCompatParcelizer(null)

    init {
        // start tertiary init once secondary init is done or the activity is resumed
        anY.MediaBrowserCompatCustomActionResultReceiver(
            anY.MediaBrowserCompatCustomActionResultReceiver(
                zzzd.RemoteActionCompatParcelizer.read(),
                lifecycleState
            ) { initState, lifecycle ->
                if (initState == zzzd.INITIALIZED_SECONDARY
                    || lifecycle == comparator.write.RESUMED
                ) {
                    // May fire on several emissions, whenever either condition holds alone;
                    // logStartupState itself needs both secondary init and a started activity
                    // before it acts.
                    logStartupState()
                }
            },
            zzaac.IconCompatParcelizer(this)
        )

        // Re-evaluated whenever any of the three values changes; the branch below writes
        // progressState again, so each write triggers the next step, and the loop stalls while
        // hidden or not resumed.
        val progressDoJob = anY.IconCompatParcelizer(
            anY.write(
                progressState,
                visibleState,
                lifecycleState
            ) { progress, visible, lifecycle ->
                Vo(progress, visible, lifecycle)
            }
        ) {
            val progress = it.MediaBrowserCompatCustomActionResultReceiver()
            val visible = it.read()
            val lifecycle = it.write()

            if (progress != null
                && visible
                && lifecycle == comparator.write.RESUMED
            ) {
                // count down the progress by one step per 1/100 of the product's duration
                val stepDelayMs = StandardJsonAdapters9.read(progress.write().MediaBrowserCompatMediaItem()) / 100
                alV.IconCompatParcelizer(stepDelayMs)

                // Worked example: a read result of 30000 gives stepDelayMs 300; from 100.0 it
                // takes 99 decrements to reach 1.0, and the 100th step gives 0.0 and reports,
                // about the full duration in total.
                val newProgress = progress.RemoteActionCompatParcelizer() - 1.0
                if (newProgress > 0.0) {
                    progressState.MediaBrowserCompatCustomActionResultReceiver(
                        Vn.read(progress.write(), newProgress)
                    )
                } else {
                    // At 0.0 the product value is reported instead of writing 0.0, so
                    // progressState keeps its last positive pair.
                    reportProgressStateUseCase.write(progress.write().MediaBrowserCompatCustomActionResultReceiver())
                }
            }
        }
        anY.MediaBrowserCompatCustomActionResultReceiver(progressDoJob, zzaac.IconCompatParcelizer(this))

        val productsObservingJob = anY.MediaBrowserCompatCustomActionResultReceiver(
            observeProgressStateUseCase.RemoteActionCompatParcelizer(Vw)
        ) { products ->
            if (products.isEmpty()) {
                // An empty list clears the pair, which also stops the countdown job above.
                progressState.MediaBrowserCompatCustomActionResultReceiver(null)
            } else {
                val productToShow = VY.RatingCompat(products)
                    .let { newProduct ->
                        if (newProduct != progressState.MediaBrowserCompatCustomActionResultReceiver()?.write()) {
                            newProduct
                        } else {
                            null
                        }
                    }

                if (productToShow != null) {
                    progressState.MediaBrowserCompatCustomActionResultReceiver(
                        Vn.read(productToShow, 100.0)
                    )
                }
            }
        }
        anY.MediaBrowserCompatCustomActionResultReceiver(productsObservingJob, zzaac.IconCompatParcelizer(this))
    }

    fun submitRow(product: setMaxRows) {
        ald.write(zzaac.IconCompatParcelizer(this)) {
            // Passes the product's MediaBrowserCompatCustomActionResultReceiver() value, not the
            // product itself, inside a block launched the same way as in loadWithDelay.
            reportProductsLoadedUseCase.write(product.MediaBrowserCompatCustomActionResultReceiver())
        }
    }

    private fun logStartupState() {
        // log state
        GsmModemSerialDriver.write().let { info ->
            if (info.RemoteActionCompatParcelizer().IconCompatParcelizer() <= resetPivot.DEBUG.IconCompatParcelizer()) {
                val tag = getRotationX.MediaBrowserCompatCustomActionResultReceiver(info, null)
                val secondaryDone = setBoxStrokeErrorColor.RemoteActionCompatParcelizer().RatingCompat().MediaBrowserCompatSearchResultReceiver()
                val activityStarted = setBoxStrokeErrorColor.MediaBrowserCompatCustomActionResultReceiver()
                    ?.isLifecycleAtLeastStarted() == true

                setRotationY.read(
                    null,
                    tag,
                    "startTertiaryInit(), secondaryDone: $secondaryDone, " +
                        "activityStarted: $activityStarted",
                )
            }
        }

        // Acts only when secondary init is done and the activity is at least started; since the
        // caller fires on either condition alone, a later emission that completes the pair reaches
        // this branch.
        if (zzzd.RemoteActionCompatParcelizer.read().MediaBrowserCompatCustomActionResultReceiver() == zzzd.INITIALIZED_SECONDARY
            && setBoxStrokeErrorColor.MediaBrowserCompatCustomActionResultReceiver()
                ?.isLifecycleAtLeastStarted() == true
        ) {
            (setBoxStrokeErrorColor.RemoteActionCompatParcelizer().RatingCompat() as convertFromFlags)
                .RemoteActionCompatParcelizer(setBoxStrokeErrorColor.MediaBrowserCompatCustomActionResultReceiver() as getUnderlyingType)
        }
    }

}
