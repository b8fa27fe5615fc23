package app.fragments;

import androidx.lifecycle.v0_2;

import app.background.BackgroundJob;
import app.ui.actions.LocusAppActions;

import h80.e0_2;
import h80.p0_2;

import i6.x_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


import app.request.z_2;

import app.collections2.o_2;
import androidx.compose.runtime.MutableState;

/**
 * Phase 0 clears the flag and starts a background job. Any other phase shares the files held in
 * state.
 */
public final class StateAction implements i50.a_2 {   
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
                // The flag is cleared before the job is started.
                state.setValue(Boolean.FALSE);
                NmeaLoggerViewModel vm = (NmeaLoggerViewModel) viewModel.viewModelLazy.getValue();
                o80.e_2 key = p0_2.a;
                e0_2.B(
                        v0_2.h(vm),
                        o80.d_2.c, 
                        null, 
                        new BackgroundJob(11, vm, null), 
                        2
                );
                break;
            }
            default: {
                x_2 activity = viewModel.B0();
                // In this phase the state must hold a List of File. Other types fail the cast.
                Iterable files = (List) state.getValue();
                ArrayList paths = new ArrayList<>(o_2.F0(files, 10));
                for (File file : (Iterable<File>) files) {
                    paths.add(file.getAbsolutePath());
                }
                // Shares absolute paths, in list order.
                LocusAppActions.shareFiles(activity, paths, 4);
                break;
            }
        }
        return z_2.a;
    }
}
