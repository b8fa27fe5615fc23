/*
 * Scope content for the dialog's bottom action: it hands zzswzza.read a composable lambda, and
 * that lambda calls the longer zzswzza.read overload with a text resource and a click callback.
 * The label and the click argument both come from parcelizer.IconCompatParcelizer. Clicks are
 * forwarded to the object returned by dialog.MediaBrowserCompatCustomActionResultReceiver().
 */
package com.dradenia.locus.gis.gui.layerDb

import com.dradenia.locus.core.gis.R
import o.getCodeCacheDir
import o.setEdgeEffectColor
import o.setTransitionListener
import o.zzswzza
import o.zztl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress

/**
 * Content with the bottom button of the dialog.
 */
internal class AddEditAttributeDialog6(private val parcelizer: setEdgeEffectColor.IconCompatParcelizer,
                                       private val dialog: AddEditAttributeDialog) : (setTransitionListener, Composer, Int) -> Unit {

    override fun invoke(scope: setTransitionListener, composer: Composer, changed: Int) {
        // skip when the composer can reuse the previous result
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        zzswzza.read(
            composableLambda(composer, -1834885370, true, object : (getCodeCacheDir, Composer, Int) -> Unit {
                    override fun invoke(
                        innerScope: getCodeCacheDir,
                        innerComposer: Composer,
                        innerChanged: Int
                    ) {
                        if (innerChanged and 0x51 == 16 && innerComposer.skipping) {
                            innerComposer.skipToGroupEnd()
                            return
                        }
                        isTraceInProgress()
                        // The value 3 selects the next label; any other value, for example 0 or 4,
                        // selects save.
                        val textRes = if (parcelizer.IconCompatParcelizer == 3) {
                            R.string.next
                        } else {
                            R.string.save
                        }
                        // The integer flag passed below is
                        // zztl.RemoteActionCompatParcelizer.IconCompatParcelizer shifted left by
                        // 6, so a value of 1 becomes 64.
                        zzswzza.read(
                            null,
                            null,
                            zztl.RemoteActionCompatParcelizer(textRes),
                            false,
                            null,
                            null,
                            object : () -> Unit {
                                override fun invoke() {
                                    // At click time this reads the same parcelizer value that
                                    // chose the label and passes it to the handler object's
                                    // method.
                                    dialog.MediaBrowserCompatCustomActionResultReceiver()
                                        .MediaBrowserCompatCustomActionResultReceiver(
                                            parcelizer.IconCompatParcelizer
                                        )
                                }
                            },
                            innerComposer,
                            zztl.RemoteActionCompatParcelizer.IconCompatParcelizer shl 6,
                            59
                        )

                        isTraceInProgress()
                    }
                }),
            null,
            null,
            null,
            composer,
            6,
            14
        )

        isTraceInProgress()
    }
}
