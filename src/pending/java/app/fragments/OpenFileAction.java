/*
 * Runs a file action from the NMEA logger fragment. actionId 0 shares the file's absolute path
 * through the activity. Any other value launches a background job for the file on the IO
 * dispatcher in the view model's scope. Returns Unit either way.
 */
package app.fragments;


import app.background.BackgroundJob;
import app.gis.GisUtils;
import app.ui.actions.LocusAppActions;

import kotlinx.coroutines.Dispatchers;

import java.io.File;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class OpenFileAction implements kotlin.jvm.functions.Function0 {
    public final int actionId;

    public final NmeaLoggerFragment viewModel;
    public final File file;

    public OpenFileAction(
            NmeaLoggerFragment viewModel,
            File file,
            int phase
    ) {
        this.actionId = phase;
        this.viewModel = viewModel;
        this.file = file;
    }

    @Override
    public Object invoke() {
        switch(actionId) {
            case 0:
                // requireActivity throws if the fragment is not attached.
                LocusAppActions.shareFiles(
                        viewModel.requireActivity(),
                        GisUtils.singletonList(file.getAbsolutePath()),
                        12
                );
                break;

            default:
                NmeaLoggerViewModel vm = (NmeaLoggerViewModel) viewModel.viewModelLazy.getValue();
                // A null file throws here, before any job is launched.
                file.getClass();
                kotlinx.coroutines.CoroutineDispatcher key = Dispatchers.getDefault();
                // viewModelScope ties the job to the view model, so clearing the view model
                // cancels the work.
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new BackgroundJob(12, file, null));
                break;
        }
        return Unit.INSTANCE;
    }
}
