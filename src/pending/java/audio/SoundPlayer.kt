/*
 * Plays short sounds through a SoundPool built on first use, and routes spoken text to a single
 * TtsHandler; both live in this process-wide object. playSound2 builds the pool when it is
 * missing, then starts one SoundRepeater thread per request. playTtsText runs under this object's
 * lock: it creates the handler, passes text to it once its state is SUCCESS, or drops the text
 * while initializing or after a failure. release tears both down under the same lock, and the next
 * call rebuilds them.
 */
package audio

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import app.ui.support.MapAppHelper
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import java.util.ArrayList
import java.util.HashMap

/**
 * Handler for play simple sound or TTS commands.
 *
 */
object SoundPlayer {

    /** Main reference for sound pool manager. */
    @JvmField var soundPool: SoundPool? = null

    /** Text-to-speech handler. */
    private var ttsHandler: TtsHandler? = null

    /** Currently loaded sound IDs. */
    private val soundIds = HashMap<Int, Int>()

    /** The same map as [soundIds], for SoundRepeater, which caches the ids it loads in it. */
    @JvmField
    val sounds: HashMap<Int, Int> = soundIds

    /**
     * Read on every access: a preference value of 1 selects the notification stream, and any other
     * value selects the music stream.
     */
    @JvmStatic
    val streamType: Int
        get() {
            return if (Prefs.audioStreamPref.getInt() == 1) {
                AudioManager.STREAM_NOTIFICATION
            } else {
                AudioManager.STREAM_MUSIC
            }
        }

        
    /**
     * Trims each entry of spaces and control characters (every char at or below ' ') and joins the
     * entries with single spaces, e.g. [" turn ", "left"] gives "turn left"; an empty list gives
     * "".
     */
    @JvmStatic
    fun joinWords(list: ArrayList<String>): String {
        val sb = StringBuilder()

        if (list.isEmpty()) {
            return ""
        }

        for (aList in list) {
            if (sb.isNotEmpty()) {
                sb.append(" ")
            }
            sb.append(aList.trim { it <= ' ' })
        }

        return sb.toString()
    }

    
    /** The same as [playSound2], under the name NmeaModeHandler uses. */
    @JvmStatic
    fun playSound(soundIDId: Int, countOfRepeat: Int) = playSound2(soundIDId, countOfRepeat)

    /**
     * Returns silently until MapAppHelper reports the primary initialization. The stream type is
     * fixed into the pool when the pool is built, so a later preference change applies only after
     * release.
     */
    @JvmStatic
    fun playSound2(soundIDId: Int, countOfRepeat: Int) {
        // check if we have access to SoundPool
        if (!MapAppHelper.isAtLeastInitializedPrimary()) {
            return
        }

        // sound pool should be initialized
        if (soundPool == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.buildTag(category, null),
                    "playSound($soundIDId, $countOfRepeat), soundPool not ready")
            }
            soundPool = SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setLegacyStreamType(streamType)
                        .build()
                )
                .build()
            // The pool is now non-null, so this recursion goes one level deep and reaches the play
            // branch.
            playSound2(soundIDId, countOfRepeat)
            return
        }

        // replay correct sound
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "playSound($soundIDId, $countOfRepeat), play")
        }
        // Each call starts its own thread, so overlapping requests are played by separate
        // SoundRepeater instances.
        Thread(SoundRepeater(countOfRepeat, soundIDId)).start()
    }

    /**
     * Bit value 2 in command means queue behind the current speech; when that bit is clear the
     * text flushes. E.g. a command of 0 or 1 flushes, and 2 or 3 queues.
     */
    @JvmStatic
    fun playTtsCommand(command: Int, text: String) {
        // check flush
        val flush = (command and 2) == 0

        playTtsText(text, flush)
    }

    fun release() {
        // release TTS
        synchronized(this) {
            ttsHandler?.destroy2()
            ttsHandler = null

            val s = soundPool
            if (s != null) {
                for (id in soundIds.values) {
                    s.unload(id)
                }
                s.release()
            }
            soundPool = null
        }
    }

    fun playTtsText(text: String, flush: Boolean) {
        synchronized(this@SoundPlayer) {
            // Only the SUCCESS state speaks this text right away. With no handler, the text
            // travels in the TtsCommand and is spoken after initialization. During INITIALIZING
            // the text is dropped; FAILED also drops it and clears the handler, so the next call
            // builds a new one.
            when (ttsHandler?.state) {
                null -> {
                    ttsHandler = TtsHandler(TtsCommand(text, flush, 0))
                }
                TtsStatus.SUCCESS -> {
                    ttsHandler!!.play2(text, flush)
                }
                TtsStatus.FAILED -> {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.getTag(category, null),
                            "playTTSCommand(), initializing failed, " +
                                    "clear handler and let it initialize once more next time")
                    }
                    ttsHandler = null
                }
                TtsStatus.INITIALIZING -> {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "playTTSCommand(), still initializing")
                    }
                }
            }
        }
    }
}
