/*
 * Carries out one recorder-fragment action, picked by an integer code, when invoked as a Kotlin
 * Function0. Code 0 stops recording and finishes with a positive result. Code 1 prepares and
 * starts the view model's MediaRecorder and then marks recording as true. Code 2 builds a
 * RecorderViewModelFactory from the host component's recorder provider and a new MediaRecorder.
 * Any other code stops and finishes with a negative result. Only code 2 returns something other
 * than Unit.
 */
package audio;

import android.media.MediaRecorder;

import app.system.BuildFlags;
import app.dispatch1.RecorderFactory;
import app.sensors.factory.AppComponent;
import app.sensors.factory.RecorderProvider;
import app.ui.helpers.UiHelpers;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

public final class ActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final AudioRecordingFragment fragment;

    public ActionInvoker(AudioRecordingFragment owner, int actionType) {
        this.action = actionType;
        this.fragment = owner;
    }

    @Override
    public final Object invoke() {
        try {
            Object ret = Unit.INSTANCE;
            switch(action) {
                case 0:
                {
                    RecorderViewModel vm = this.fragment.createViewModel();
                    vm.stopRecording();

                    this.fragment.finishWithResult(true);
                    break;
                }
                case 1:
                {
                    RecorderViewModel vm = this.fragment.createViewModel();
                    MediaRecorder recorder = vm.recorder;
                    // prepare must come before start; an IOException from it leaves through
                    // rethrowUnchecked without being wrapped.
                    recorder.prepare();
                    recorder.start();
                    MutableStateFlow recordingState = vm.recording;
                    Boolean recording = Boolean.TRUE;
                    // The flag is set only after start returns, so a failed start leaves the
                    // recording state untouched.
                    recordingState.setValue(recording);
                    break;
                }
                case 2:

                {
                    RecorderProvider provider = (RecorderProvider)((AppComponent)(AuthHost)UiHelpers.unwrapComponent(
                            this.fragment.getHost(),
                            AuthHost.class
                    )).recorderProvider.get();
                    MediaRecorder recorder;
                    // BuildFlags decides whether the recorder comes from RecorderFactory with the
                    // fragment's recording context or from the plain constructor.
                    if (BuildFlags.useRecorderFactory) {
                        recorder = RecorderFactory.create(this.fragment.getRecordingContext());
                    } else {
                        recorder = new MediaRecorder();
                    }

                    ret = new RecorderViewModelFactory(provider, recorder);
                }
                break;
                default:
                {
                    RecorderViewModel vm = this.fragment.createViewModel();
                    vm.stopRecording();

                    this.fragment.finishWithResult(false);
                }
            }

            return ret;
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws the original throwable, so this throw statement is
            // never reached with a value.
            throw rethrowUnchecked(thrown);
        }
    }

    // lets checked exceptions of the recorder pass without being declared
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
