/*
 * Holds the Project found by id and a resultData state flow that starts at null and later carries
 * a CrsEntity. onEvent receives TaskResult events on the main thread. It forwards only those with
 * request code 30005 to TaskResult.Companion.handleResult, along with a ResultHandler bound to
 * this model. That handler writes the CRS it finds into resultData.
 */
package app.export10;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.Project;

import app.dialog.EventViewModel;
import app.event.TaskResult;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProjectViewModel extends EventViewModel {
    public final Project project;
    public final MutableStateFlow resultData;

    public ProjectViewModel(final long n) {
        final PrefLong lastActiveProject = ProjectsManager.lastActiveProject;
        final Project projectById = SelectionGeometry.getProjectsManager().findProjectById(n);
        // getClass() throws NullPointerException when no project has id n, so construction fails
        // instead of storing a null project.
        projectById.getClass();
        this.project = projectById;
        this.resultData = StateFlowKt.MutableStateFlow(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(final TaskResult taskResult) {
        taskResult.getClass();
        if (taskResult.getRequestCode() == 30005) {
            // Kind 1 sends ResultHandler to its default branch, which expects an Intent.
            TaskResult.Companion.handleResult(taskResult, new ResultHandler(this, 1));
        }
    }
}
