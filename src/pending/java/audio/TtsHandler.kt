/*
 * Wraps one Android TextToSpeech engine. The constructor starts the engine, continueInit2 picks a
 * supported locale and replays the first command, and play2 splits text into chunks that playChunk
 * speaks one after another. continueInit2 sets state to SUCCESS and attaches the progress listener
 * before it replays the command through SoundPlayer; in the other order SoundPlayer would drop the
 * command as still initializing. destroy2 sets state to FAILED. Each spoken chunk gets an
 * utterance id, a Timer kept in timers under timerLock, and a shared audio focus controller;
 * TtsProgressListener moves the sequence on from there.
 */
package audio

import com.dradenia.android.library.androidCore.settings.values.set
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import app.common.AppContext
import app.lang.AppLanguage
import app.lang.LocaleUtils
import app.lang.SettingsStore
import app.lang.LocaleUtils.localeSuffixed
import app.premium.Restrictions
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.system.BuildFlags
import tts.TtsException
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Text To Speech handler.
 *
 */
internal class TtsHandler(cmd: TtsCommand) {

    /** Handler variables. */
    @JvmField
    var state: TtsStatus = TtsStatus.INITIALIZING
    /**
     * Id of the chunk being spoken. Every chunk of one play2 call shares it, because
     * TtsProgressListener passes it back into playChunk.
     */
    var currentUtteranceId: String = ""
    @JvmField
    val retryCount = AtomicInteger(0)
    /**
     * Locales from SettingsStore that the engine can speak; the list is rebuilt on each successful
     * init.
     */
    val locales = ArrayList<Locale>()
    /**
     * One Timer per utterance id; onStart removes and cancels it, and destroy2 cancels any that
     * remain.
     */
    @JvmField
    val timers = HashMap<String, Timer>()

    /** Lock for access to timers. */
    val timerLock = Any()

    /** The same lock as [timerLock], under the name PeriodicTask uses. */
    @JvmField
    val timersLock: Any = timerLock

    /**
     * Created for the first chunk when null and reused for later chunks until the listener or
     * destroy2 abandons it.
     */
    var audioFocus: AudioFocusController? = null

    /** Text to Speech handler. */
    @JvmField var textToSpeech: TextToSpeech? = null
    /**
     * Chunks of the current text still to be spoken. The listener removes them from the front in
     * onDone, and play2 removes the first one itself only when not flushing.
     */
    var pendingChunks: ArrayList<String>? = null

    /**
     * A blank ENGINE_PREF uses the system default engine; otherwise the named engine is used. If
     * construction throws, textToSpeech stays null.
     */
    init {
        try {
            // enable init callback
            val engine = ENGINE_PREF.value
            val listener = TtsInitListener(this, cmd)
            textToSpeech = if (engine.isBlank()) {
                TextToSpeech(AppContext.app, listener)
            } else {
                TextToSpeech(AppContext.app, listener, engine)
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null), "TtsHandler($cmd)", e
                )
            }
            textToSpeech = null
        }
    }

    /**
     * Initialize was finished. Now start to revert this library back
     * to its correct state.
     *
     * @param tts     TextToSpeech instance.
     */
    fun continueInit2(
        tts: TextToSpeech?,
        cmd: TtsCommand,
        status: Int,
    ) {
        // check initialization status
        if (status == TextToSpeech.SUCCESS && tts != null) {
            // backup supported languages
            locales.clear()
            // Keeps only languages the engine supports at least at language level.
            // isLanguageAvailable returns 0 or higher for language, country and variant matches,
            // and a negative value for missing data or no support.
            for (language in SettingsStore.entries) {
                val locale = AppLanguage.findLocaleByName(language.code)
                if (locale != null && tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
                    locales.add(locale)
                }
            }
            if (locales.isEmpty()) {
                // With no usable locale, initialization stops here, and the TtsException goes to
                // whoever called continueInit2.
                throw TtsException(R.string.cannot_init_text_to_speech)
            }

            // select current default language
            var locale: Locale? = if (locales.isNotEmpty()) {
                // Preference order is an exact localeSuffixed match with
                // TtsDefaults.defaultLocale, then the same language, then en_US, then the first
                // supported locale. E.g. a default of de_AT with de_DE and en_US available picks
                // de_DE by language.
                locales.firstOrNull { l -> localeSuffixed(l).equals(localeSuffixed(TtsDefaults.defaultLocale), ignoreCase = true) }
                    ?: locales.firstOrNull { l -> l.language.equals(TtsDefaults.defaultLocale.language, ignoreCase = true) }
                    ?: locales.firstOrNull { l -> localeSuffixed(l).equals("en_US", ignoreCase = true) }
                    ?: locales[0]
            } else {
                null
            }
            var available = tts.isLanguageAvailable(locale)

            // try to set only language without country part, if everything fails
            if (available == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Retries with the language alone, e.g. pt_BR becomes pt.
                locale = Locale.Builder().setLanguage(locale!!.language).build()
                available = tts.isLanguageAvailable(locale)
            }
            if (available == TextToSpeech.LANG_NOT_SUPPORTED) {
                throw TtsException(R.string.current_language_is_not_supported)
            }
            if (available == TextToSpeech.LANG_MISSING_DATA) {
                throw TtsException(R.string.current_language_miss_tts_data)
            }
            // Anything but the three non-negative results is rejected, which covers engine return
            // values outside the known constants.
            if (available != TextToSpeech.LANG_AVAILABLE &&
                available != TextToSpeech.LANG_COUNTRY_AVAILABLE &&
                available != TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                throw TtsException(R.string.unexpected_problem)
            }

            // ok, set language as default one
            tts.setLanguage(locale)

            // mark as initialized
            this.state = TtsStatus.SUCCESS

            // save default locale
            y8_2.prim.Y0(locale?.let { localeSuffixed(it) } ?: "", "KEY_S_TTS_DEFAULT_LOCALE")

            // enable progress listener
            tts.setOnUtteranceProgressListener(TtsProgressListener(this))

            // play command
            SoundPlayer.playTtsText(cmd.text, cmd.flag)
            return
        }

        // error initializing – reset engine pref so next attempt uses system default
        val enginePref = ENGINE_PREF
        // Only a non-blank engine is reset, so the next constructor falls back to the system
        // default engine; the method throws in both cases.
        if (!enginePref.value.isBlank()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null),
                    "continueInit($cmd, $status): engine '${enginePref.value}' failed " +
                            "(status=$status), resetting to default", null
                )
            }
            enginePref.set("")
        }

        throw TtsException(R.string.cannot_init_text_to_speech)
    }

    /**
     * Destroy handler, release all resources.
     */
    fun destroy2() {
        // mark as error
        state = TtsStatus.FAILED
        // state becomes FAILED before shutdown, and textToSpeech is nulled in finally even when
        // stop or shutdown throws.
        try {
            textToSpeech?.apply {
                this.stop()
                this.shutdown()
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null), "destroy()", e
                )
            }
        } finally {
            textToSpeech = null
        }

        // clear timers
        synchronized(timerLock) {
            // Cancels every pending timer under timerLock, the same lock
            // TtsProgressListener.onStart takes when it removes one.
            for (k in timers.keys) {
                val t = timers[k]
                t?.cancel()
            }
            timers.clear()
        }

        // release audio focus
        audioFocus?.abandon()
        audioFocus = null
    }

    fun play2(text: String, flush: Boolean) {
        // The text and its length are logged only when the export feature is enabled.
        if (Restrictions.getFeatureExport().isEnabled) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.getTag(category, null), "play($text, , $flush), length: ${text.length}", null
                )
            }
        }

        // join words to segments (chunks) that keep word boundaries
        val words = text.split(" ")
        // Greedy split on single spaces: a word joins the buffer while buffer + space + word stays
        // within MAX_CHUNK_LENGTH. E.g. a 2995-char buffer accepts a 4-char word (3000) but not a
        // 5-char one (3001). A single word longer than the limit stays one chunk. Empty text gives
        // one empty chunk, which playChunk rejects as blank.
        val chunks = ArrayList<String>()
        var buffer = words[0]
        for (word in words.drop(1)) {
            if (buffer.length + word.length + 1 <= MAX_CHUNK_LENGTH) {
                buffer = "$buffer $word"
            } else {
                chunks.add(buffer)
                buffer = word
            }
        }
        chunks.add(buffer)
        pendingChunks = ArrayList(chunks)

        // play first chunk
        pendingChunks?.takeIf { it.isNotEmpty() }?.also {
            // if flag is FLUSH play something ... TTS does not support play "empty" string
            if (flush) {
                // A flush speaks a zero-width space with QUEUE_FLUSH to clear the engine queue and
                // leaves the first real chunk in pendingChunks. onDone for that utterance then
                // plays the chunk with QUEUE_ADD, because the id matches and chunks remain.
                playChunk("\u200B", "", true)
            } else {
                playChunk(it.removeAt(0), "", false)
            }
        }
    }

    /**
     * Returns without speaking on blank text, on any state other than SUCCESS, on the notification
     * stream while the ringer is not in normal mode, or when audio focus is refused. Any exception
     * is logged and not rethrown.
     */
    fun playChunk(text: String, uid: String, flush: Boolean) {
        try {
            // debug log
            if (Restrictions.getFeatureExport().isEnabled) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, null),
                        "playInner($text, $uid, $flush), length: ${text.length}", null
                    )
                }
            }

            // check text to play
            if (text.isBlank()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, null), "playInner($text), incorrect text", null
                    )
                }
                return
            }

            // check initialization
            if (state != TtsStatus.SUCCESS) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, null),
                        "playInner($text), TTS not initialized, state:$state", null
                    )
                }
                return
            }

            // check if sound can play
            val stream = SoundPlayer.streamType
            // Only the notification stream depends on the ringer: silent or vibrate mode
            // suppresses speech there, while music and any other stream always play.
            val canPlay = when (stream) {
                AudioManager.STREAM_NOTIFICATION -> {
                    val mode = (AppContext.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode
                    mode == AudioManager.RINGER_MODE_NORMAL
                }
                AudioManager.STREAM_MUSIC -> {
                    true
                }
                else -> true
            }
            if (!canPlay) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logWarning(
                        Logger.getTag(category, null), "playInner($text), cannot play audio stream", null
                    )
                }
                return
            }

            // request audio focus
            if (audioFocus == null) {
                audioFocus = if (BuildFlags.useOreoFocus) {
                    OreoAudioFocus(0)
                } else {
                    LegacyAudioFocus(0)
                }
                val isFocusGranted = audioFocus?.requestFocus() ?: false
                if (!isFocusGranted) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 5) {
                        (Logger.logger ?: LoggerDefault).logWarning(
                            Logger.getTag(category, null),
                            "playInner($text, $uid, $flush), unable to gain focus", null
                        )
                    }
                    return
                }
            }

            // set current utterance ID
            currentUtteranceId = if (uid.isBlank())  System.currentTimeMillis().toString() else uid

            // schedule forced release of resources
            val task = PeriodicTask(0, this, currentUtteranceId)
            val timer = Timer()
            timer.schedule(task, text.length * 1000L)
            synchronized(timerLock) {
                timers[currentUtteranceId] = timer
            }

            // play text
            textToSpeech?.apply {
                val bundle = Bundle()
                // Speech goes to the same stream as SoundPlayer's sounds. QUEUE_FLUSH drops
                // whatever the engine still has queued, and QUEUE_ADD appends.
                bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, SoundPlayer.streamType)
                val mode = if (flush) {
                    TextToSpeech.QUEUE_FLUSH
                } else {
                    TextToSpeech.QUEUE_ADD
                }
                this.speak(text, mode, bundle, currentUtteranceId)
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.getTag(category, null), "playInner($text)", e
                )
            }
        }
    }

    companion object {

        /** Preference for default engine for text to speech. */
        @JvmField
        val ENGINE_PREF = PrefString("KEY_S_TTS_DEFAULT_ENGINE", "")

        /** Maximum chunk size for splitting TTS text. */
        private const val MAX_CHUNK_LENGTH = 3000
    }
}
