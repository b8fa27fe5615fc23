/*
 * View model that sets up a projection formatter for the current CRS, reads a required request key
 * from saved state, and, for its lifetime, runs a task on each emission of a parallel flow built
 * over its data and error state flows. All three state flows start as null, and resultState is not
 * one of the watched flows.
 */
package app.midpoint;

import androidx.lifecycle.SavedStateHandle;

import app.adapter.SuspendTask;
import app.crs2.CustomProjectionFormat;
import app.dialog.EventViewModel;
import app.gnss.settings.GnssPrefs;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.Project;

import java.util.Objects;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;

public final class ProjectViewModel extends EventViewModel {

    public final String requestKey;

    public final CustomProjectionFormat pageCache;

    public final MutableStateFlow dataState = StateFlowKt.MutableStateFlow(null);

    public final MutableStateFlow errorState = StateFlowKt.MutableStateFlow(null);

    public final MutableStateFlow resultState = StateFlowKt.MutableStateFlow(null);

    public ProjectViewModel(SavedStateHandle handle) {
        super();

        PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        Project project = SelectionGeometry.getProjectsManager().getActiveProject();
        // Uses the active project's SRID; with no active project it falls back to the default CRS
        // preference, read as a number.
        int srid = project != null ? project.srid : ((Number) GnssPrefs.getDefaultCrs().i()).intValue();
        pageCache = new CustomProjectionFormat(srid);

        // Construction fails with NullPointerException when the saved state has no request_key
        // entry.
        requestKey = (String) Objects.requireNonNull(handle.get("request_key"));

        Flow[] this_flows = {
                dataState,
                errorState,
        };
        // Collection runs in the view model scope, so it ends when the view model is cleared.
        FlowKt.launchIn(FlowKt.onEach(new ParallelFlow(this_flows, 0), new SuspendTask(28, this, null)), ViewModelKt.getViewModelScope(this));
    }
}
