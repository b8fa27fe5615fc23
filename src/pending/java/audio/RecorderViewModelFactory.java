/*
 * Saved-state ViewModel factory that hands the MediaRecorder given at construction to each
 * RecorderViewModel it creates.
 */
package audio;

import android.media.MediaRecorder;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import owners.StateOwner;

public final class RecorderViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final MediaRecorder recorder;

    public RecorderViewModelFactory(StateOwner owner, MediaRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // Returns a RecorderViewModel whatever key and modelClass are requested.
        return new RecorderViewModel(handle, recorder);
    }
}
