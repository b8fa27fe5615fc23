/*
 * Receives engine callbacks for a TtsHandler and drives its chunk sequence. onStart cancels the
 * timer for the utterance and resets retryCount. onDone plays the next pending chunk, or releases
 * audio focus after the last one. onError logs, shows a short warning toast and releases focus.
 */
package audio

import android.speech.tts.UtteranceProgressListener
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

/**
 * Internal class for receiving generated sound.
 *
 */
internal class TtsProgressListener(
    /** link to parent TTS handler. */
    private val handler: TtsHandler) : UtteranceProgressListener() {

    override fun onDone(utteranceId: String) {
        // Ignores the callback when either id is empty. A done for an id other than
        // currentUtteranceId, such as an older utterance, changes nothing.
        if (handler.currentUtteranceId.isNotEmpty() &&
            utteranceId.isNotEmpty()) {

            // when we play more text in a row, just play next text in a row
            if (handler.currentUtteranceId == utteranceId &&
                handler.pendingChunks?.isNotEmpty() == true) {

                // The next chunk is queued with QUEUE_ADD under the same id, so its own onDone
                // continues the sequence until pendingChunks is empty.
                val nextChunk = handler.pendingChunks?.removeAt(0) ?: ""
                handler.playChunk(nextChunk, handler.currentUtteranceId, false)
                return
            }

            // release audio focus
            if (handler.currentUtteranceId == utteranceId) {
                handler.audioFocus?.abandon()
                handler.audioFocus = null
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(
                Logger.getTag(category, null), "onError($utteranceId)", null
            )
        }
    }

    override fun onError(utteranceId: String, errorCode: Int) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(
                Logger.getTag(category, null), "onError($utteranceId, $errorCode)", null
            )
        }
        // This overload releases focus for any utterance id, not only the current one.
        ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null).apply {
            text = "T:TTS Service error, code: $errorCode"
            show(0L)
        }

        // release audio focus
        handler.audioFocus?.abandon()
        handler.audioFocus = null
    }

    override fun onStart(utteranceId: String) {
        // clear timer
        synchronized(handler.timerLock) {
            // Cancels the timer playChunk scheduled, so that timer never fires for an utterance
            // that has started speaking.
            val timer = handler.timers.remove(utteranceId)
            timer?.cancel()
        }

        // clear retry counter
        handler.retryCount.set(0)
    }
}
