/*
 * Requests and abandons audio focus with the older AudioManager calls that take a listener and a
 * stream, passing no focus-change listener. A request asks for transient focus that allows
 * ducking, on the notification stream when SoundPlayer uses it and on the music stream otherwise.
 * Both methods return true only when AudioManager reports the request granted, and they log and
 * return false on any exception.
 */
package audio;

import android.media.AudioManager;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class LegacyAudioFocus extends AudioFocusController {
    @Override
    public final boolean requestFocus() {

        boolean granted;
        try {
            int streamType = SoundPlayer.getStreamType();

            boolean isSystemStream = streamType == AudioManager.STREAM_NOTIFICATION;
            // With a null listener this object is never told if focus is later lost.
            if (((AudioManager)this.audioService).requestAudioFocus((AudioManager.OnAudioFocusChangeListener)null,
                    isSystemStream ? AudioManager.STREAM_NOTIFICATION : AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        "requestAudioFocus()", (Throwable)e);
            }
        }

        granted = false;
        return granted;
    }

    @Override
    public final boolean abandonFocus() {
        ILogger defaultLogger = LoggerDefault.INSTANCE;

        int result = 0;

        boolean abandoned;
        try {
            result = ((AudioManager)this.audioService)
                    .abandonAudioFocus((AudioManager.OnAudioFocusChangeListener)null);
            LogCategory category = LogCategory.DEFAULT;
            // The raw result is logged at debug level before it is compared.
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null),
                        "disableAudioFocus(), result: " + result);
            }

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                abandoned = true;
                return abandoned;
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null),
                        "disableAudioFocus()", (Throwable)e);
            }

            abandoned = false;
            return abandoned;
        }

        abandoned = false;
        return abandoned;
    }

    /**
     * streamType only goes to AudioFocusController; this class reads the stream from SoundPlayer
     * each time instead.
     */
    public LegacyAudioFocus(int streamType) {
        super(streamType);
    }
}
