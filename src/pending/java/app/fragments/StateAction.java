/*
 * Handles two fragment actions tied to a MutableState. actionId 0 resets the state to false and
 * starts a background job for the view model on the IO dispatcher. Any other value shares every
 * file in the state's list by absolute path. Both return Unit.
 */
package app.fragments;


import app.background.BackgroundJob;
import app.ui.actions.LocusAppActions;

import kotlinx.coroutines.Dispatchers;

import androidx.fragment.app.FragmentActivity;
import androidx.compose.runtime.MutableState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


import kotlin.Unit;

import app.collections2.o_2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class StateAction implements kotlin.jvm.functions.Function0 {   
    public final int actionId;
    public final NmeaLoggerFragment viewModel;
    public final MutableState state;

    public StateAction(
            NmeaLoggerFragment viewModel,
            MutableState state,
            int phase
    ) {
        this.actionId = phase;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 0: {
                // The state is cleared at once on the calling thread, before the background job
                // starts.
                state.setValue(Boolean.FALSE);
                NmeaLoggerViewModel vm = (NmeaLoggerViewModel) viewModel.viewModelLazy.getValue();
                kotlinx.coroutines.CoroutineDispatcher key = Dispatchers.getDefault();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackgroundJob(11, vm, null));
                break;
            }
            default: {
                FragmentActivity activity = viewModel.requireActivity();
                // Here the state must hold a List whose elements are Files; each one is cast while
                // iterating.
                Iterable files = (List) state.getValue();
                // The value from F0 only sets the list's initial capacity.
                ArrayList paths = new ArrayList<>(o_2.F0(files, 10));
                for (File file : (Iterable<File>) files) {
                    paths.add(file.getAbsolutePath());
                }
                // An empty list is still passed on to shareFiles.
                LocusAppActions.shareFiles(activity, paths, 4);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
