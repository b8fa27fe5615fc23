/*
 * Resolves its project once at construction by reading the project_id entry from the saved state,
 * which must hold a Number, and looking that id up through the projects manager. The getClass
 * checks throw NullPointerException when the entry is absent or no project matches, so a valid id
 * must be stored before creation.
 */
package app.actions4;

import androidx.lifecycle.SavedStateHandle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.Project;

import app.dialog.EventViewModel;
import app.project2.ProjectsManager;
import app.selection.SelectionGeometry;

public final class ProjectViewModel extends EventViewModel {
    public final Project project;

    public ProjectViewModel(SavedStateHandle savedStateHandle) {
        super();
        PrefLong prefLong = ProjectsManager.lastActiveProject;
        ProjectsManager manager = SelectionGeometry.getProjectsManager();
        Object projectIdObj = savedStateHandle.get("project_id");
        projectIdObj.getClass();
        Project project = manager.findProjectById(((Number) projectIdObj).longValue());
        project.getClass();
        this.project = project;
    }
}
