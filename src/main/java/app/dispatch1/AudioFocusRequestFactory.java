package app.dispatch1;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import androidx.annotation.RequiresApi;

/**
 * Builds the API 26+ audio focus request of OreoAudioFocus. It asks for the same focus as
 * LegacyAudioFocus does before API 26: transient, letting other apps duck, with no listener.
 */
@RequiresApi(26)
public final class AudioFocusRequestFactory {

    private AudioFocusRequestFactory() {
    }

    /** Nothing needs preparing before the builder is made. */
    public static void prepare() {
    }

    /** A builder for a transient focus request that lets other apps duck. */
    public static AudioFocusRequest.Builder newBuilder() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    /** The request needs nothing beyond its attributes, so the builder is returned as it is. */
    public static AudioFocusRequest.Builder apply(AudioFocusRequest.Builder builder) {
        return builder;
    }
}
