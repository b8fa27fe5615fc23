package app.dispatch1;

import android.content.Context;
import android.media.MediaRecorder;

import androidx.annotation.RequiresApi;

/**
 * Creation of the media recorder on Android 12 (API 31) and later, where the recorder is bound to
 * a context (its attribution source) instead of being created without one.
 */
@RequiresApi(31)
public final class RecorderFactory {

    private RecorderFactory() {
    }

    /**
     * A new media recorder for the context.
     */
    public static MediaRecorder create(Context context) {
        return new MediaRecorder(context);
    }
}
