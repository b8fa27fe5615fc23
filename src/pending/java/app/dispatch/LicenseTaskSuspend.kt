/*
 * Runs one of several suspending tasks chosen by caseIndex, casting arg to the type that task
 * expects, so a mismatched arg fails with a ClassCastException. The result is returned as Any?:
 * Unit for the side-effect tasks, a TrialResult for the trial check, and whatever
 * StatusResolver.mapResult or PendingCall.invoke return in the remaining cases.
 */
package app.dispatch

import android.content.SharedPreferences
import app.common.ResourceStrings
import app.license.task.PrefsHolder
import app.log.ResultInfo
import app.prefs.PrefsFiles
import app.prefs.PrefsMigration
import app.search.StatusResolver
import app.tags.TagsCallback
import app.ui.PromptAwaiter
import app.ui.ui2.TrialResult
import app.work.PendingCall
import com.dradenia.android.library.license.data.network.model.request.CheckTrialRequest
import com.dradenia.android.library.logger.Logger
import com.dradenia.android.wsLibrary.data.network.model.ResponseTags
import com.dradenia.gis.t4gis.R
import kotlinx.coroutines.suspendCancellableCoroutine
import app.dispatch.MultiTypeCallback as CommonUtils

// Suspending tasks selected by caseIndex, each working on arg.
class LicenseTaskSuspend(private val caseIndex: Int, private val arg: Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val host = arg as EditorSession
                host.prepare()
                val pair = host.readPair()
                if (pair != null) {
                    host.session?.emit(pair.first, pair.second)
                }
                // This follows the editor case of ClipboardPasteJob, then sets handled to true
                // even when readPair returned null.
                host.handled = true
                return Unit
            }

            1 -> {
                // Shows the prompt and waits until it resumes the stored continuation.
                val awaiter = arg as PromptAwaiter
                suspendCancellableCoroutine<Unit> { continuation ->
                    awaiter.state.visible.value = true
                    awaiter.continuation = continuation
                }
                return Unit
            }

            2 -> {
                val req = arg as PrefsHolder
                val resp = req.api.checkTrial(CheckTrialRequest())
                // A missing status or code becomes the empty string, which takes the failure path.
                val responseCode = resp.responseStatus?.responseCode ?: ""

                // Only the code GL-200 succeeds, and then licenseDeviceTrialEntity must be
                // non-null or !! throws.
                return when (responseCode) {
                    "GL-200" -> TrialResult.Ok(resp.licenseDeviceTrialEntity!!)
                    else -> {
                        // Inside this branch the code is never GL-200, so the message is always
                        // the localized unknown-problem text followed by the code, ending in ": "
                        // for an empty code.
                        val message =
                            if (responseCode == "GL-200") ""
                            else "${ResourceStrings.getString(R.string.unknown_problem)}: $responseCode"
                        val info = ResultInfo(11651, com.dradenia.android.library.logger.Logger.callerTag())
                        info.message = message
                        info.details = ""
                        info.throwable = null
                        TrialResult.Failure(info)
                    }
                }
            }

            3 -> {
                val host = arg as StatusResolver
                val tags: ResponseTags = host.repository.getMetadataTags()
                return StatusResolver.mapResult(host, tags.status, tags, TagsCallback(tags, 14))
            }

            4 -> {
                val host = arg as PrefsMigration
                // A null key list clears the whole file; otherwise only the listed keys are
                // removed, all in one editor.
                val editor = (host.prefs.value as SharedPreferences).edit()
                val keys = host.keys
                if(keys==null){
                    editor.clear()
                } else{
                    for(key in keys) editor.remove(key)
                }
                // commit writes synchronously and reports the outcome, so the emptiness check and
                // file deletion below run only after a successful write.
                val success = editor.commit()
                if(success){
                    // A file left with no entries is deleted through PrefsFiles, but only when a
                    // context is present.
                    if ((host.prefs.value as SharedPreferences).all.isEmpty()) {
                        host.context?.let { PrefsFiles.delete(it, host.name) }
                    }
                    keys?.clear()
                    return Unit
                }
                // A failed commit goes to throwIllegalState, and return null follows it.
                CommonUtils.throwIllegalState("Unable to delete migrated keys from SharedPreferences.")
                return null
            }

            else -> {
                val host = arg as PendingCall
                // Any other index delegates to PendingCall and returns its result unchanged.
                return host.invoke()
            }
        }
    }
}
