/*
 * Runs one deferred action whose meaning depends on kind. The actions are delivering an activity
 * result into a registry, reporting an intent-sender failure, writing an encoded element, updating
 * map download progress, or updating an initialization dialog. target, payload and index are
 * untyped and each branch casts them, so a mismatch between kind and argument types fails with
 * ClassCastException when run.
 */
package app.activity

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry as ResultRegistry
import app.initialize.InitializeDialogFragment
import app.json.Callback2
import app.json.JsonStreamEncoder
import app.mapdownload.MapDownloadCreatingFragment
import app.registry.ResultEntry
import app.result.sync.MultiWrapper
import app.ui7.StyledText
import com.dradenia.locus.features.mapDownload.MapDownloadService
import java.io.Serializable

class DeferredCallback(target: Any?, index: Int, payload: Any?, kind: Int): Runnable {
    private val target: Any?=target
    private val payload: Any?=payload
    private val index: Int=index
    private val kind: Int=kind

    /**
     * Takes payload before index and only reorders the arguments into the primary constructor.
     */
    constructor(target: MapDownloadCreatingFragment, payload: Any?, index: Int, kind: Int) : this(target, index, payload, kind)

    override fun run() {
        when (kind) {
            0 -> {
                val registry = target as ResultRegistry
                val result = (payload as MultiWrapper).target as Serializable
                // A null key for this request code means nothing is delivered.
                val s = registry.keyList[index] as String?
                if (s != null) {
                    val entry = registry.entries[s] as ResultEntry?
                    var launcher = entry?.launcher
                    // Without a registered launcher the result is parked in results. With one, it
                    // is dispatched only if the key was still in pendingLaunches, so a repeated
                    // run delivers at most once.
                    if (launcher == null) {
                        registry.pendingResults.remove(s)
                        registry.results.put(s, result)
                    } else {
                        if (registry.pendingLaunches.remove(s)) {
                            launcher.dispatchResult(result)
                        }
                    }
                }
            }
            1 -> {
                val registry = target as ResultRegistry
                val e = payload as IntentSender.SendIntentException
                    // Reports the failure as result code 0, carrying the exception as an extra on
                    // an intent with the intent-sender request action.
                    registry.dispatchResult(index, 0, Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e))

            }
            2 -> {
                val callback = (target as JsonStreamEncoder).context as Callback2
                callback.writeElement(index, payload)
            }
            3 -> {
                val fragment = target as MapDownloadCreatingFragment
                fragment.updateProgress(payload as MapDownloadService, index)
            }
            else -> {
                val dialog = target as InitializeDialogFragment
                val info = payload as StyledText?
                val text = info?.value?.text?:""
                dialog.currentInfoView.setText(text)
                dialog.progressView.setText(index.toString() + " %")
            }
        }
    }
}
