/*
 * ViewModel for one audio recording session. It holds the MediaRecorder, the request key and the
 * output path read from the SavedStateHandle, and a recording StateFlow that starts as false.
 * stopRecording stops and then releases the recorder, logging a failed stop instead of rethrowing
 * it, so release still runs when stop throws an Exception.
 */
package audio;

import android.media.MediaRecorder;

import androidx.lifecycle.SavedStateHandle;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.dialog.EventViewModel;

public final class RecorderViewModel extends EventViewModel {
    public boolean stopped;
    public boolean isRecording;
    public final SavedStateHandle handle;
    public final MediaRecorder recorder;
    public final String requestKey;
    public final String absolutePath;
    public final MutableStateFlow recording;

    public RecorderViewModel(SavedStateHandle handle, MediaRecorder recorder) {
        this.handle = handle;
        this.recorder = recorder;
        // Both keys must be present: getClass() throws NullPointerException on a missing value, so
        // construction fails.
        Object objA = handle.get("request_key");
        objA.getClass();
        this.requestKey = (String) objA;
        Object objA2 = handle.get("absolute_path");
        objA2.getClass();
        this.absolutePath = (String) objA2;
        this.recording = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    public final void stopRecording() {
        try {
            recorder.stop();
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            // The error is logged only when the default category's threshold admits priority 6;
            // without a global logger, LoggerDefault is used.
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null),
                        "stopRecording()", e);
            }
        }
        // After release the MediaRecorder cannot be used again, so this method ends the recorder's
        // life.
        recorder.release();
    }
}
