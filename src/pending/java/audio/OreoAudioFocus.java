/*
 * Requests and abandons audio focus through AudioFocusRequest objects. requestFocus builds
 * attributes with notification usage when SoundPlayer uses the notification stream and media usage
 * otherwise, always with speech content type. It then builds a request through
 * AudioFocusRequestFactory and stores it, so abandonFocus releases that same request. Both methods
 * return true only on AUDIOFOCUS_REQUEST_GRANTED and log and return false on exceptions.
 */
package audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import app.dispatch1.AudioFocusRequestFactory;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

public final class OreoAudioFocus extends AudioFocusController {
    /**
     * Last request built by requestFocus; while it is null, abandonFocus makes no call and returns
     * false.
     */
    public AudioFocusRequest focusRequest;

    @Override
    public final boolean requestFocus() {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        int result = 0;

        boolean granted;
        try {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(SoundPlayer.getStreamType() == AudioManager.STREAM_NOTIFICATION
                            ? AudioAttributes.USAGE_NOTIFICATION : AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();

            AudioFocusRequestFactory.prepare();
            AudioFocusRequest audioFocusRequest = AudioFocusRequestFactory.apply(
                    AudioFocusRequestFactory.newBuilder().setAudioAttributes(attrs)).build();

            // Stored before the request is sent, so even a denied or failing request is passed to
            // abandonAudioFocusRequest later.
            this.focusRequest = audioFocusRequest;
            result =  ((AudioManager)audioService).requestAudioFocus(audioFocusRequest);
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null),
                        "requestAudioFocus(), result: " + result);
            }

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null),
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
            if (this.focusRequest != null) {
                // Without a stored request, result stays 0, which the debug log below shows.
                result = ((android.media.AudioManager)audioService)
                        .abandonAudioFocusRequest(this.focusRequest);
            }

            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? defaultLogger : logger).logDebug(Logger.buildTag(category, null),
                        "disableAudioFocus(), result: " + result);
            }

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null),
                        "disableAudioFocus()", e);
            }
        }

        abandoned = false;
        return abandoned;
    }

    /**
     * streamType only goes to AudioFocusController; the usage is taken from SoundPlayer at request
     * time.
     */
    public OreoAudioFocus(int streamType) {
        super(streamType);
    }
}
