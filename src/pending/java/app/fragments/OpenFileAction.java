package app.fragments;

import androidx.lifecycle.v0_2;

import app.background.BackgroundJob;
import app.gis.GisUtils;
import app.ui.actions.LocusAppActions;

import h80.e0_2;
import h80.p0_2;

import java.io.File;

import app.request.z_2;

/**
 * Phase 0 shares this one file. Any other phase starts a background job for it.
 */
public final class OpenFileAction implements i50.a_2 {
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
                LocusAppActions.shareFiles(
                        viewModel.B0(),
                        GisUtils.singletonList(file.getAbsolutePath()),
                        12
                );
                break;

            default:
                NmeaLoggerViewModel vm = (NmeaLoggerViewModel) viewModel.viewModelLazy.getValue();
                // A null file throws here, before any job is started.
                file.getClass();
                o80.e_2 key = p0_2.a;
                e0_2.B(
                        v0_2.h(vm),
                        o80.d_2.c, null,
                        new BackgroundJob(12, file, null),
                        2
                );
                break;
        }
        return z_2.a;
    }
}
